/*
 * Shows a MarketFragment in this screen's fragment container, with the action bar's up arrow
 * enabled.
 */
package com.zenbetix.pokedialer.features.market

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.market.MarketFragment
import com.zenbetix.pokedialer.R

class MarketActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, MarketFragment())
        }.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every options item, including the up arrow, closes the screen and reports the selection
        // as handled.
        finish()
        return true
    }

}
