/*
 * Function1 callback that ignores its argument and calls possiblyRequestDefaultDialer.
 * ConsentCheckAction passes it to ConsentManager.show alongside ConsentCompleteAction, so that
 * path also continues to the dialer request.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainStringHandler implements Function1 {
    public final MainActivity activity;

    @Override
    public final Object invoke(Object o) {
        MainActivity activity = this.activity;
        activity.possiblyRequestDefaultDialer();
        return Unit.INSTANCE;
    }

    public MainStringHandler(MainActivity activity) {
        this.activity = activity;
    }
}
