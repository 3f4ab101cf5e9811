/*
 * Holds a phone contact's row id, lookup key and name. The id and key can be changed afterwards,
 * but the name can only be set through the constructor.
 */
package com.zenbetix.pokedialer.model;

import java.io.Serializable;

/**
 * A phone contact: its row id, its lookup key (stable when the id changes) and its display name.
 */
public class Contact implements Serializable {

    private int id;
    private String lookupKey;
    private String name;

    /**
     * Leaves both the lookup key and the name null; the two-argument form leaves only the name
     * null.
     */
    public Contact(int id) {
        this.id = id;
    }

    public Contact(int id, String lookupKey) {
        this.id = id;
        this.lookupKey = lookupKey;
    }

    public Contact(int id, String lookupKey, String name) {
        this.id = id;
        this.lookupKey = lookupKey;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    public String getName() {
        return name;
    }
}
