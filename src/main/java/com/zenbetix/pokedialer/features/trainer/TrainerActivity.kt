/*
 * Screen that shows the trainer picker fragment under an action bar whose back arrow closes the
 * screen.
 */
package com.zenbetix.pokedialer.features.trainer

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.trainer.TrainerDetailFragment
import com.zenbetix.pokedialer.R

/**
 * The trainer picker: hosts [TrainerDetailFragment], which returns the chosen trainer ("test") as
 * the result and unlocks locked ones.
 */
class TrainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trainer)
        supportActionBar?.apply {
            setTitle(R.string.trainer)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frameLayout, TrainerDetailFragment()).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow ends the activity, and the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
