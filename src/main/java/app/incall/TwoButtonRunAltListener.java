package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;

/**
 * Index -1 runs the positive callback. Any other index runs the negative one. The dialog is
 * dismissed first.
 */
public final class TwoButtonRunAltListener implements ButtonDialog.OnDialogButtonListener {
    public final f.x.c.a negativeCallback;
    public final f.x.c.a positiveCallback;

    public TwoButtonRunAltListener(Context context, f.x.c.a positiveCallback, f.x.c.a negativeCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        (i == -1 ? this.positiveCallback : this.negativeCallback).c();
    }
}
