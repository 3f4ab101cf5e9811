/*
 * Links a contact, identified through Contact by id and lookup key and optionally a name, to an
 * enemy trainer and a creature; setters can replace either one later. The Pokemon type here is the
 * one in the features package, not the deprecated model class of the same name.
 */
package com.zenbetix.pokedialer.model;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import java.io.Serializable;

public class CustomizedContact extends Contact implements Serializable {

    private EnemyTrainer trainer;
    private Pokemon pokemon;

    public CustomizedContact(int id, String lookupKey, EnemyTrainer trainer, Pokemon pokemon) {
        super(id, lookupKey);
        this.trainer = trainer;
        this.pokemon = pokemon;
    }

    public CustomizedContact(int id, String lookupKey, String name, EnemyTrainer trainer, Pokemon pokemon) {
        super(id, lookupKey, name);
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
