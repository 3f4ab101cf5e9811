package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;
import kotlin.jvm.functions.Function0;

/**
 * Index -1 runs the positive callback. Any other index runs the negative one. The dialog is
 * dismissed first.
 */
public final class TwoButtonRunAltListener implements ButtonDialog.OnDialogButtonListener {
    public final Function0 negativeCallback;
    public final Function0 positiveCallback;

    public TwoButtonRunAltListener(Context context, Function0 positiveCallback, Function0 negativeCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        (i == -1 ? this.positiveCallback : this.negativeCallback).invoke();
    }
}
