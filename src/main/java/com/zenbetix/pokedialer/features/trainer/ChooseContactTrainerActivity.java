/*
 * Builds a three-column grid of enemy trainers from a resource array so the user can pick one for
 * a contact named by the launching intent. Each trainer gets its array index and its drawable's
 * resource entry name. The intent's contact id and position are handed to the adapter. An optional
 * current-trainer index scrolls the grid to that trainer and marks it selected.
 */
package com.zenbetix.pokedialer.features.trainer;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.EnemyTrainer;

import dialer.app.ui.listeners.TrainerAdapter;


import java.util.ArrayList;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ChooseContactTrainerActivity extends AppCompatActivity implements View.OnClickListener {

    public TrainerAdapter trainerAdapter;
    public ArrayList<EnemyTrainer> enemyTrainers = new ArrayList<>();
    /**
     * Stays -1 when the launching intent has no "contactPosition" extra.
     */
    public int contactPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact_character);

        contactPosition = getIntent().getIntExtra("contactPosition", -1);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setTitle(getString(R.string.choose_contact_trainer));
        }

        TypedArray trainerImages = getResources().obtainTypedArray(R.array.array_trainers_enemy);
        for (int i = 0; i < trainerImages.length(); i++) {
            int id = trainerImages.getResourceId(i, 0);
            String name = getResources().getResourceEntryName(id);
            // Index i is the trainer's position in the array, so list positions follow array
            // order.
            this.enemyTrainers.add(new EnemyTrainer(i, name));
        }
        // Recycled only after the loop, since a TypedArray must not be read once recycled.
        trainerImages.recycle();

        RecyclerView recyclerView = findViewById(R.id.recycler_view_trainers);

        trainerAdapter = new TrainerAdapter(enemyTrainers, this, getIntent().getIntExtra("EXTRA_CONTACT_ID", -1), contactPosition);

        recyclerView.setAdapter(trainerAdapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Scroll to and mark the contact's current trainer, if any
        int currentTrainerIndex = getIntent().getIntExtra("EXTRA_CONTACT_TRAINER_INDEX", -1);
        // The same index serves as both the adapter position and the enemyTrainers index, because
        // both share array order.
        if (currentTrainerIndex != -1) {
            recyclerView.scrollToPosition(currentTrainerIndex);
            enemyTrainers.get(currentTrainerIndex).setSelected(true);
        }

    }

    @Override
    public void onClick(View v) {
    }
}
