/*
 * Holds a ringtone's id and name, plus an int in drawableInt that neither constructor sets, so it
 * stays 0 until setDrawableInt runs. The no-argument constructor leaves id at 0 and name null for
 * the setters to fill.
 */
package com.zenbetix.pokedialer.model;

public class Ringtone {
    private int drawableInt;
    private int id;
    private String name;

    public Ringtone(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getDrawableInt() {
        return this.drawableInt;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setDrawableInt(int drawableInt) {
        this.drawableInt = drawableInt;
    }

    public Ringtone() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
