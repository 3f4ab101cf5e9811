/*
 * Function0 wrapper that calls showColorChooserDialog on the held activity, so opening the colour
 * chooser can be passed as a no-argument Kotlin callback.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowColorChooserAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        activity.showColorChooserDialog();
        return Unit.INSTANCE;
    }

    public ShowColorChooserAction(MainActivity activity) {
        this.activity = activity;
    }
}
