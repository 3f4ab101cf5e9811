/*
 * Deprecated trainer for the user. It adds a walking drawable, an experience price, a trainer code
 * and a generation to the front and back drawable names passed up to Trainer.
 */
package com.zenbetix.pokedialer.model;

import androidx.annotation.Nullable;

@Deprecated
public class MyTrainer extends Trainer {

    private String walkDrawable;
    /**
     * Price and generation are boxed Longs, so either can hold null.
     */
    private Long expPrice;

    private String trainerCode;
    private Long gen;

    public MyTrainer(String trainerCode, @Nullable String frontDrawable, @Nullable String backDrawable, String walkDrawable, Long expPrice, Long gen) {
        super(frontDrawable, backDrawable);
        this.walkDrawable = walkDrawable;
        this.expPrice = expPrice;
        this.trainerCode = trainerCode;
        this.gen = gen;
    }

    public Long getExpPrice() {
        return expPrice;
    }

    public Long getGen() {
        return gen;
    }

    public String getTrainerCode() {
        return trainerCode;
    }

    public String getWalkDrawable() {
        return walkDrawable;
    }
}
