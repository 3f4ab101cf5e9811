package com.zenbetix.pokedialer.model;

/**
 * Adds nothing of its own; each constructor forwards to the matching superclass constructor.
 */
public class Trainer extends Character {
    public Trainer(int i, String str) {
        super(i, str);
    }

    public Trainer(String str) {
        super(str);
    }

    public Trainer(String str, String str2) {
        super(str, str2);
    }

    public Trainer() {
    }
}
