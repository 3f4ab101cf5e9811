/*
 * Function0 with one shared instance whose invoke reads MainActivity.STATE and returns Unit.
 * ShowStaticReadAction passes it to isDefaultDialer.request.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StaticReadAction implements Function0 {
    public static final StaticReadAction instance = new StaticReadAction();

    @Override
    public final Object invoke() {
        // The value read here is not used.
        int state = MainActivity.STATE;
        return Unit.INSTANCE;
    }
}
