/*
 * Stand-in for Google's User Messaging Platform (not served): the form shows nothing; showing it
 * records the consent as obtained and dismisses it at once.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        information.preferences.edit().putInt("consent_status", ConsentInformation.ConsentStatus.OBTAINED).apply();
        listener.onConsentFormDismissed(null);
    }
}
