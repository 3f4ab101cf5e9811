/*
 * Lets the player choose a Pokemon from a grid. onCreate builds one model.Pokemon per entry in
 * array_pokemon_names, shows three per row, and marks the one saved under SP_MY_POKEMON. Picking
 * an entry adds a PokemonDetailFragment tagged pokemonDetail, and back or the up arrow removes
 * that fragment before it leaves the screen. When the fragment reports an owned choice through
 * setSelected, the choice is saved as JSON under SP_MY_POKEMON and the screen closes.
 */
package com.zenbetix.pokedialer.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.PokemonDetailFragment;
import app.incall.AppUtils;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.Pokemon;

import com.pokedialer.app.adapter.PokemonAdapter;
import com.google.gson.Gson;


import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;

import app.list.PokemonSelectListener;
import androidx.preference.PreferenceManager;

@Deprecated
public class ChooseYourPokemonActivity extends AppCompatActivity implements PokemonAdapter.Listener, PokemonSelectListener {

    /**
     * The default shared preferences, assigned in onCreate and written again by setSelected.
     */
    public SharedPreferences preferences;
    /**
     * The same list object that is handed to the adapter; each position matches its index in the
     * names array.
     */
    public ArrayList<Pokemon> pokemons;

    public PokemonAdapter pokemonAdapter;

    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_pokemon);

        // Init toolbar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setTitle(getString(R.string.pokemon));

        preferences = PreferenceManager.getDefaultSharedPreferences((App) getApplication());

        // Create a list of the default Pokemon.
        ArrayList<Pokemon> pokemons = new ArrayList<>();
        Resources res = this.getResources();

        int[] firstNamesIndices = res.getIntArray(R.array.pokemons_first_level);
        int[] secondNamesIndices = res.getIntArray(R.array.pokemons_second_level);
        String[] pokemonNames = res.getStringArray(R.array.array_pokemon_names);
        // Resource names use the 1-based number, so i = 0 formats every sprite name with 1; the
        // last constructor argument is getBreakpointIndex applied to that number and the two level
        // arrays.
        for (int i = 0; i < pokemonNames.length; i++) {
            String name = pokemonNames[i];
            String front = getString(R.string.resource_name_pokemon_front, (i + 1));
            String back = getString(R.string.resource_name_pokemon_back, (i + 1));
            String frontShiny = getString(R.string.resource_name_pokemon_front_shiny, (i + 1));
            String backShiny = getString(R.string.resource_name_pokemon_back_shiny, (i + 1));

            Pokemon pokemon = new Pokemon(i, 0, name, front, back, frontShiny, backShiny, AppUtils.getBreakpointIndex(i + 1, firstNamesIndices, secondNamesIndices));
            pokemons.add(pokemon);
        }
        this.pokemons = pokemons;

        RecyclerView pokemonRecycler = (RecyclerView) findViewById(R.id.recycler_view_pokemons);
        pokemonRecycler.setAdapter(pokemonAdapter = new PokemonAdapter(pokemons, this, this));
        pokemonRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        // A missing key reads as an empty string, and then nothing is preselected; otherwise the
        // stored index picks the row to scroll to and mark, and it must lie inside the list or get
        // throws.
        String inputs = preferences.getString("SP_MY_POKEMON", "");
        com.zenbetix.pokedialer.model.Character startPokemon = inputs.equals("") ? null : gson.fromJson(inputs, Pokemon.class);
        if (startPokemon != null) {
            pokemonRecycler.scrollToPosition(startPokemon.getIndex());
            this.pokemons.get(startPokemon.getIndex()).setSelected(true);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same path as back, so it closes an open detail fragment first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // If the detail fragment is shown, remove it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("pokemonDetail");
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        } else
            super.onBackPressed();

    }


    @Override
    public void onPokemonSelected(int pokemonIndex) {
        // Show the Pokemon details.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PokemonDetailFragment nextFrag = new PokemonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pokemonIndex", pokemonIndex);
        nextFrag.setArguments(bundle);
        // The fragment is added over frameLayout rather than replacing it, and it receives the
        // selected adapter position under pokemonIndex.
        fragmentTransaction.add(R.id.frameLayout, nextFrag, "pokemonDetail");
        fragmentTransaction.commit();
    }

    @Override
    public void onPokemonDeselected(int fromPosition) {
        // Nothing for now.
    }

    /**
     * A variant picked in the detail fragment becomes the player's Pokémon when it is owned.
     */
    @Override
    public void setSelected(com.zenbetix.pokedialer.features.pokemon.Pokemon pokemon, boolean isOwned) {
        // A choice that isn't owned leaves both the saved Pokemon and the screen as they were.
        if (isOwned) {
            // This is the same key that App seeds on first start and that onCreate reads back to
            // preselect an entry.
            preferences.edit().putString("SP_MY_POKEMON", gson.toJson(pokemon)).apply();
            finish();
        }
    }
}
