package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;

/**
 * Dismisses on any button, then runs the callback. The button index and the context are ignored.
 */
public final class ButtonRunListener implements ButtonDialog.OnDialogButtonListener {
    public final f.x.c.a callback;

    public ButtonRunListener(Context context, f.x.c.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        this.callback.c();
    }
}
