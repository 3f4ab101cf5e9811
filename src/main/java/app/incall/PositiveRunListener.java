package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;

/**
 * The callback runs only for button -1 and before the dismiss. Every button dismisses.
 */
public final class PositiveRunListener implements ButtonDialog.OnDialogButtonListener {
    public final f.x.c.a callback;

    public PositiveRunListener(Context context, String text, f.x.c.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        if (i == -1) {
            this.callback.c();
        }
        buttonDialog.dismiss();
    }
}
