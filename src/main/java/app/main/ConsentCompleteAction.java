/*
 * Function0 callback that resumes start-up by calling possiblyRequestDefaultDialer on the held
 * activity. ConsentCheckAction passes it to the consent form.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentCompleteAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        activity.possiblyRequestDefaultDialer();
        return Unit.INSTANCE;
    }

    public ConsentCompleteAction(MainActivity activity) {
        this.activity = activity;
    }
}
