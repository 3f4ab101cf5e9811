package com.zenbetix.pokedialer.activity;

import android.os.Bundle;

import com.zenbetix.pokedialer.R;

import com.google.gson.Gson;
import com.pokedialer.app.adapter.PokemonAdapter;
import androidx.appcompat.app.AppCompatActivity;


/**
 * Kept only to set the toolbar title. Selecting an item always throws, and deselecting does
 * nothing.
 */
@Deprecated
public class ChooseContactPokemonActivity extends AppCompatActivity implements PokemonAdapter.Listener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_contact_character);
        
        // Init toolbar.
        i.b.c.a ab = M();
        if (ab != null) ab.r(getString(R.string.choose_contact_pokemon));
    }


    @Override
    public void onPokemonSelected(int fromPosition) {
        new Gson();
        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public void onPokemonDeselected(int fromPosition) {
        // Nothing for now.
    }
}
