package com.zenbetix.pokedialer.model;

/**
 * Neither constructor sets drawableInt, so it stays 0 until setDrawableInt is called. The
 * no-argument form also leaves name null.
 */
public class Ringtone {
    private int drawableInt;
    private int id;
    private String name;

    public Ringtone(int i, String str) {
        this.id = i;
        this.name = str;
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

    public void setDrawableInt(int i) {
        this.drawableInt = i;
    }

    public Ringtone() {
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setName(String str) {
        this.name = str;
    }
}
