/*
 * Function0 that calls requestGooglePermissions on the activity. MiuiCheckAction uses it in its
 * MIUI dialog, and this is the same call its non-MIUI path makes.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestPermissionsAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        activity.requestGooglePermissions();
        return Unit.INSTANCE;
    }

    public RequestPermissionsAction(MainActivity activity) {
        this.activity = activity;
    }
}
