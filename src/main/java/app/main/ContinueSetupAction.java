/*
 * Function0 wrapper that forwards to the activity's continueSetup, so this step can be passed
 * where a no-argument Kotlin callback returning Unit is expected.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContinueSetupAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        activity.continueSetup();
        return Unit.INSTANCE;
    }

    public ContinueSetupAction(MainActivity activity) {
        this.activity = activity;
    }
}
