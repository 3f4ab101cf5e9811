/*
 * Links a contact to an enemy trainer and a creature, like the non-shared variant. This one is
 * built from the id-only Contact constructor and takes no name.
 */
package com.zenbetix.pokedialer.model;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import java.io.Serializable;

public class CustomizedContactShared extends Contact implements Serializable {

    private EnemyTrainer trainer;
    private Pokemon pokemon;

    public CustomizedContactShared(int id, String lookupKey, EnemyTrainer trainer, Pokemon pokemon) {
        super(id);
        // The lookup key is applied through the setter because the superclass constructor used
        // here takes only the id.
        super.setLookupKey(lookupKey);
        this.trainer = trainer;
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public EnemyTrainer getTrainer() {
        return trainer;
    }

    public void setPokemon(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public void setTrainer(EnemyTrainer trainer) {
        this.trainer = trainer;
    }
}
