/*
 * Function0 that passes the shared StaticReadAction singleton to the request method of the
 * activity's isDefaultDialer field, instead of creating a new instance on each call.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowStaticReadAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        activity.isDefaultDialer.request(StaticReadAction.instance);
        return Unit.INSTANCE;
    }

    public ShowStaticReadAction(MainActivity activity) {
        this.activity = activity;
    }
}
