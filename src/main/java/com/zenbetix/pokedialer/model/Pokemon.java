/*
 * Deprecated creature model that adds shiny front and back drawable names, a variant index, a
 * shiny flag and a level to Character. It can be built from explicit values, from only an index,
 * variant and shiny flag, or at random from resources through a Context.
 */
package com.zenbetix.pokedialer.model;

import android.content.Context;

import com.zenbetix.pokedialer.R;

import app.incall.AppUtils;

import java.io.Serializable;
import java.util.Random;

@Deprecated
public class Pokemon extends Character implements Serializable {

    private String shinyFrontDrawable;
    private String shinyBackDrawable;
    private int variantIndex;
    private boolean isShiny;
    private int level;

    public Pokemon(int index, int variantIndex, String name, String frontDrawable, String backDrawable, String shinyFrontDrawable, String shinyBackDrawable, int level) {
        super(index, name, frontDrawable, backDrawable);
        this.level = level;
        this.shinyFrontDrawable = shinyFrontDrawable;
        this.shinyBackDrawable = shinyBackDrawable;
        this.variantIndex = variantIndex;
    }

    /**
     * Sets only the index, variant and shiny flag; the name, all drawable names and the level keep
     * their null or zero defaults.
     */
    public Pokemon(int index, int variantIndex, boolean isShiny) {
        super(index);
        this.variantIndex = variantIndex;
        this.isShiny = isShiny;
    }

    public Pokemon(Context context) {
        String[] pokemonNames = context.getResources().getStringArray(R.array.array_pokemon_names);
        // The random index is 0-based into the names array, while the resource name templates and
        // the level lookup get index plus 1; index 24, for example, formats all four drawable
        // names with 25.
        int randomIndex = new Random().nextInt(pokemonNames.length);
        super.setIndex(randomIndex);
        super.setName(pokemonNames[randomIndex]);
        super.setFrontDrawable(context.getString(R.string.resource_name_pokemon_front, randomIndex + 1));
        super.setBackDrawable(context.getString(R.string.resource_name_pokemon_back, randomIndex + 1));
        shinyFrontDrawable = context.getString(R.string.resource_name_pokemon_front_shiny, randomIndex + 1);
        shinyBackDrawable = context.getString(R.string.resource_name_pokemon_back_shiny, randomIndex + 1);
        // The level is whatever AppUtils.getBreakpointIndex returns for the 1-based number and the
        // two level arrays read from resources.
        setLevel(AppUtils.getBreakpointIndex(randomIndex + 1, context.getResources().getIntArray(R.array.pokemons_first_level), context.getResources().getIntArray(R.array.pokemons_second_level)));
        // A random creature always starts as variant 0, and because isShiny is never set here, it
        // is never shiny.
        variantIndex = 0;
    }

    public int getLevel() {
        return level;
    }

    public String getShinyBackDrawable() {
        return shinyBackDrawable;
    }

    public String getShinyFrontDrawable() {
        return shinyFrontDrawable;
    }

    public int getVariantIndex() {
        return variantIndex;
    }

    public boolean isShiny() {
        return isShiny;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
