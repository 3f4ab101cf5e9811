/*
 * Dismisses the dialog first, then runs exactly one callback per press: positiveCallback for
 * button index -1, negativeCallback for any other index.
 */
package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;
import kotlin.jvm.functions.Function0;

public final class TwoButtonRunListener implements ButtonDialog.OnDialogButtonListener {
    public final Function0 negativeCallback;
    public final Function0 positiveCallback;

    public TwoButtonRunListener(Context context, Function0 positiveCallback, Function0 negativeCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        (i == -1 ? this.positiveCallback : this.negativeCallback).invoke();
    }
}
