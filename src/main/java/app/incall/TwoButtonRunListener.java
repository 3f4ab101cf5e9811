package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;

/**
 * Button -1 is the positive button. Every other index runs the negative callback, after the dialog
 * is dismissed.
 */
public final class TwoButtonRunListener implements ButtonDialog.OnDialogButtonListener {
    public final f.x.c.a negativeCallback;
    public final f.x.c.a positiveCallback;

    public TwoButtonRunListener(Context context, f.x.c.a positiveCallback, f.x.c.a negativeCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        (i == -1 ? this.positiveCallback : this.negativeCallback).c();
    }
}
