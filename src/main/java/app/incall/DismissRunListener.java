package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;

/**
 * Dismisses on any button, then runs the callback regardless of which button was pressed.
 */
public final class DismissRunListener implements ButtonDialog.OnDialogButtonListener {
    public final f.x.c.a callback;

    public DismissRunListener(Context context, f.x.c.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        this.callback.c();
    }
}
