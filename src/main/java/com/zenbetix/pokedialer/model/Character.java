/*
 * Serializable base for the game figures that have sprites: an index, an optional name, resource
 * names for front and back drawables, and a selected flag. Subclasses fill these through the
 * overloaded constructors or the setters. Any field a constructor skips stays null, zero or false
 * until a setter changes it.
 */
package com.zenbetix.pokedialer.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Character implements Serializable {

    private String frontDrawable;
    private String backDrawable;
    private int index;
    private String name;
    /**
     * No constructor sets this, so it starts false and changes only through setSelected.
     */
    private boolean selected;

    public Character() {
    }

    public Character(int index) {
        this.index = index;
    }

    public Character(int index, @Nullable String frontDrawable) {
        this.index = index;
        this.frontDrawable = frontDrawable;
    }

    public Character(int index, @Nullable String name, @Nullable String frontDrawable, @Nullable String backDrawable) {
        this.name = name;
        this.frontDrawable = frontDrawable;
        this.backDrawable = backDrawable;
        this.index = index;
    }

    /**
     * Index stays at its default of 0, the same value a real first entry carries.
     */
    public Character(@Nullable String frontDrawable) {
        this.frontDrawable = frontDrawable;
    }

    /**
     * Like the single-string constructor, this leaves index at 0 and name null.
     */
    public Character(@Nullable String frontDrawable, @Nullable String backDrawable) {
        this.frontDrawable = frontDrawable;
        this.backDrawable = backDrawable;
    }

    public String getBackDrawable() {
        return backDrawable;
    }

    public String getFrontDrawable() {
        return frontDrawable;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBackDrawable(String backDrawable) {
        this.backDrawable = backDrawable;
    }

    public void setFrontDrawable(String frontDrawable) {
        this.frontDrawable = frontDrawable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
