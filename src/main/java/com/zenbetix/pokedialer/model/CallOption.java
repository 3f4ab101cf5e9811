/*
 * Describes one call action as an id, an icon and a label. The id and icon are fixed, while the
 * label can be set or replaced later.
 */
package com.zenbetix.pokedialer.model;

import java.io.Serializable;

/**
 * One action offered for a call: its id (0 copy, 1 edit before call, 2 delete, 3 send message,
 * 4 add to a contact, 5 create contact, 6 call details, 7 block, 8 unblock), icon and label.
 */
public class CallOption implements Serializable {

    private final int id;
    private final int icon;
    private String text;

    public CallOption(int id, int icon) {
        // Starts without a label, so getText returns null until setText is called.
        this(id, icon, null);
    }

    public CallOption(int id, int icon, String text) {
        this.id = id;
        this.icon = icon;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
