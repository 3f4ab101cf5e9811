/*
 * Lets the user view, add, edit and delete quick-response strings stored as a JSON array under
 * SP_QUICK_RESPONSES. onCreate parses the list once and hands it to QuickResponseAdapter. The add
 * and edit dialogs are given this activity and the dialog through AddResponseDialogCallback and
 * EditResponseDialogCallback. deleteResponse changes the list here, and saveResponses writes the
 * whole list back.
 */
package com.zenbetix.pokedialer.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;

import e.a.a.listeners.QuickResponseAdapter;
import app.battle.ui.TextInputDialog;
import app.dialer.helpers.AddResponseDialogCallback;
import app.dialer.helpers.EditResponseDialogCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomizeQuickResponsesActivity extends AppCompatActivity implements QuickResponseAdapter.QuickResponseClickListener {

    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    /**
     * Parsed once in onCreate; saveResponses serializes this same list.
     */
    public ArrayList<String> responses;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_quick_responses);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(getString(R.string.customize_quick_responses));
            bar.setSubtitle(getString(R.string.long_press_delete));
        }

        final App app = (App) getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        recyclerView = findViewById(R.id.recycler_view_quick_responses);

        // With nothing saved, the empty default makes Gson return null, so a list must already
        // exist under this key for the screen to have one.
        String responsesJson = preferences.getString("SP_QUICK_RESPONSES", "");
        // The anonymous TypeToken subclass keeps the List<String> generic type, which Gson needs
        // to parse the array.
        Type type = new TypeToken<List<String>>() {
        }.getType();

        responses = gson.fromJson(responsesJson, type);

        QuickResponseAdapter adapter = new QuickResponseAdapter(responses, this, this, findViewById(R.id.placeholder));
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_customize_quick_responses, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // The add dialog gets AddResponseDialogCallback as its listener and its own container
            // as the custom view before showing.
            TextInputDialog inputDialog = new TextInputDialog(this);
            inputDialog.setDialogTitle(getString(R.string.new_quick_response));
            inputDialog.listener = new AddResponseDialogCallback(this, inputDialog);
            inputDialog.addCustomView(inputDialog.container);
            inputDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Writes the entire list each time; apply() stores it in the background.
     */
    public final void saveResponses() {
        preferences.edit().putString("SP_QUICK_RESPONSES", gson.toJson(responses)).apply();
    }

    @Override
    public void editResponse(int position) {
        // Same dialog as adding, but the callback is given the position being edited.
        TextInputDialog inputDialog = new TextInputDialog(this);
        inputDialog.setDialogTitle(getString(R.string.edit_quick_response));
        inputDialog.listener = new EditResponseDialogCallback(this, inputDialog, position);
        inputDialog.addCustomView(inputDialog.container);
        inputDialog.show();

        // Set value
        String value = responses.get(position);
        // Fills the field with the current text and puts the cursor at its end; for "Hi" the
        // selection is 2.
        inputDialog.inputField.setText(value);
        inputDialog.inputField.setSelection(value.length());
    }

    @Override
    public void deleteResponse(int position) {
        // Rows after the removed one are rebound, then the shortened list is saved.
        responses.remove(position);

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRemoved(position);
            recyclerView.getAdapter().notifyItemRangeChanged(position, responses.size() - position);
        }

        saveResponses();
    }
}
