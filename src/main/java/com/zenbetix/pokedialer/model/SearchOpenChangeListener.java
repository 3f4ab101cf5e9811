package com.zenbetix.pokedialer.model;

/** A page told when the main search view opens or closes. */
public interface SearchOpenChangeListener {
    void onOpenChange(boolean open);
}
