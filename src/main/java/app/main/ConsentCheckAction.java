package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import e.g.b.b.h.i.v1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentCheckAction implements Function0 {
    public final MainActivity activity;

    /**
     * Either shows the consent form or asks for the default dialer right away. Both paths end in
     * possiblyRequestDefaultDialer.
     */
    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        ConsentManager consentManager = activity.consentManager;
        e.g.b.e.b consentInformation = consentManager.consentInformation;
        // Shows the consent form when the stored consent status is 2 and a form is available.
        if (consentInformation != null
                && ((v1) consentInformation).a.a.getInt("consent_status", 0) == 2
                && consentManager.consentForm != null) {
            // Both callbacks call possiblyRequestDefaultDialer, so the dialer request follows
            // whichever one the consent manager invokes.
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
