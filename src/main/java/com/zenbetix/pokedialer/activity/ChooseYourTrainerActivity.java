/*
 * Shows a two-column grid of trainers. onCreate hides the action bar while no trainer is stored
 * under SP_MY_TRAINER, creates the adapter with an empty list and the progress bar, and then calls
 * onSuccess with an empty list. onSuccess and onFailure are the repository result callbacks, which
 * refill the adapter or show a toast. completeSelection returns RESULT_OK and opens MainActivity
 * only when no trainer was stored.
 */
package com.zenbetix.pokedialer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.main.MainActivity;
import com.zenbetix.pokedialer.model.DatabaseUser;

import app.billing.purchase.ProfileRepository;
import androidx.appcompat.app.ActionBar;
import com.pokedialer.app.adapter.TrainerAdapter;


import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

@Deprecated
public class ChooseYourTrainerActivity extends AppCompatActivity implements TrainerAdapter.Listener, ProfileRepository.ResultCallback {

    public SharedPreferences preferences;

    public TrainerAdapter trainerAdapter;

    public DatabaseUser currentUser;

    public ProfileRepository trainerRepository;

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object items) {
        // items must be a List or the cast throws; its contents are copied into a new list for the
        // adapter, and the whole grid is redrawn.
        List list = (List) items;
        trainerAdapter.trainers = new ArrayList<>(list);
        trainerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this, getString(R.string.getItemsFailure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init toolbar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setTitle(getString(R.string.trainer));

        preferences = PreferenceManager.getDefaultSharedPreferences((App) getApplicationContext());
        // No saved trainer marks the first run, when the action bar is hidden.
        if (!preferences.contains("SP_MY_TRAINER"))
            ab.hide();

        setContentView(R.layout.activity_choose_your_trainer);
        RecyclerView trainerRecycler = (RecyclerView) findViewById(R.id.recycler_view_my_trainers);
        trainerRecycler.setAdapter(trainerAdapter = new TrainerAdapter(new ArrayList<>(), this, this, (ProgressBar) findViewById(R.id.progressBar)));
        trainerRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        trainerRepository = new ProfileRepository();
        onSuccess(new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void completeSelection() {
        // Start the main activity.
        final boolean firstTime = !preferences.contains("SP_MY_TRAINER");
        setResult(Activity.RESULT_OK);
        if (firstTime)
            startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
