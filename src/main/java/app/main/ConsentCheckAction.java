/*
 * Decides whether consent has to be gathered before the default-dialer request. It reads the
 * consent state held by the activity's ConsentManager, then either shows the consent form or goes
 * straight on to possiblyRequestDefaultDialer.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import com.google.android.ump.ConsentInformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentCheckAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        ConsentManager consentManager = activity.consentManager;
        ConsentInformation consentInformation = consentManager.consentInformation;
        // Shows the consent form when the consent status is REQUIRED and a form is available.
        if (consentInformation != null
                && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                && consentManager.consentForm != null) {
            // Both callbacks given to show end in possiblyRequestDefaultDialer, so the dialer
            // request follows the form whichever callback runs.
            activity.consentManager.show(activity, new ConsentCompleteAction(activity), new MainStringHandler(activity));
        } else {
            activity.possiblyRequestDefaultDialer();
        }
        return Unit.INSTANCE;
    }

    public ConsentCheckAction(MainActivity activity) {
        this.activity = activity;
    }
}
