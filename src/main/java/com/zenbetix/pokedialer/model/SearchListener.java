package com.zenbetix.pokedialer.model;

/** A page that filters its content by the text typed in the main search view. */
public interface SearchListener {
    void onSearch(String query);
}
