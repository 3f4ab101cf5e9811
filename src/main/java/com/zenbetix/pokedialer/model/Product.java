/*
 * Holds one product's id, name, description, image and price exactly as passed to the constructor
 * and hands them back through getters. Price is the only field with a setter, so it alone can
 * change after construction.
 */
package com.zenbetix.pokedialer.model;

import android.graphics.drawable.Drawable;

public class Product {
    private String description;
    private Drawable drawable;
    private String id;
    private String name;
    private String price;

    public Product(String id, String name, String description, Drawable drawable, String price) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.drawable = drawable;
        this.price = price;
    }

    public String getDescription() {
        return this.description;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
