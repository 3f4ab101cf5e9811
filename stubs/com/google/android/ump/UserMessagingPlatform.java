/* Stand-in for Google's User Messaging Platform (not served): hands out the consent info and form. */
package com.google.android.ump;

import android.content.Context;

/**
 * Hands out the consent info and form; loadConsentForm answers synchronously, unlike the real
 * library, which loads asynchronously.
 */
public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation information = getConsentInformation(context);
        if (information.isConsentFormAvailable()) {
            onSuccess.onConsentFormLoadSuccess(new ConsentForm(information));
        } else {
            onFailure.onConsentFormLoadFailure(new FormError("No consent form available"));
        }
    }
}
