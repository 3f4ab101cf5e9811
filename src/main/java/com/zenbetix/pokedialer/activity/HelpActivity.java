/*
 * A static screen that inflates activity_help and sets its toolbar as the action bar with an up
 * arrow.
 */
package com.zenbetix.pokedialer.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenbetix.pokedialer.R;

/**
 * Explains how the game works: battles during calls, coins, shinies, the market and the
 * customized contacts.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen instead of navigating to a declared parent, so the user returns to
        // whichever screen opened it.
        finish();
        return true;
    }
}
