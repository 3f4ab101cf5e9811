/* Stand-in for Firebase Analytics (not served): takes the logged events and sends nothing. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Drops every logged event, unlike Firebase Analytics, which records events and uploads them.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public static class Event {
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
    }

    public static class Param {
        public static final String CHARACTER = "character";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String ITEM_NAME = "item_name";
    }
}
