package com.zenbetix.pokedialer.activity;

import android.os.Bundle;

import android.content.Intent;

import androidx.appcompat.app.ActionBar;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import com.google.gson.Gson;
import com.pokedialer.app.adapter.PokemonAdapter;
import androidx.appcompat.app.AppCompatActivity;


/**
 * Kept only to set the toolbar title. Selecting an item returns that Pokémon, and deselecting
 * does nothing.
 */
@Deprecated
public class ChooseContactPokemonActivity extends AppCompatActivity implements PokemonAdapter.Listener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_contact_character);
        
        // Init toolbar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setTitle(getString(R.string.choose_contact_pokemon));
    }


    @Override
    public void onPokemonSelected(int fromPosition) {
        new Gson();
        // Returns the chosen Pokémon to the customized contact, as PokemonActivity does.
        setResult(RESULT_OK, new Intent().putExtra("test", new Pokemon(fromPosition)));
        finish();
    }

    @Override
    public void onPokemonDeselected(int fromPosition) {
        // Nothing for now.
    }
}
