/*
 * Adds no state of its own: each constructor forwards its index and drawable names unchanged to
 * the matching Character constructor.
 */
package com.zenbetix.pokedialer.model;

public class Trainer extends Character {
    public Trainer(int index, String frontDrawable) {
        super(index, frontDrawable);
    }

    public Trainer(String frontDrawable) {
        super(frontDrawable);
    }

    public Trainer(String frontDrawable, String backDrawable) {
        super(frontDrawable, backDrawable);
    }

    public Trainer() {
    }
}
