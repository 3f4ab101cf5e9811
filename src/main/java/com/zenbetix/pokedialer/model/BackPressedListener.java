/*
 * Contract for a page that can consume the back button.
 */
package com.zenbetix.pokedialer.model;

/** A page that may handle the back button itself; returns true when it did. */
public interface BackPressedListener {
    boolean onBackPressed();
}
