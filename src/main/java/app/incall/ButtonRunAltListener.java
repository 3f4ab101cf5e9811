package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;
import kotlin.jvm.functions.Function0;

/**
 * Dismisses on any button, then runs the callback. The button index is ignored.
 */
public final class ButtonRunAltListener implements ButtonDialog.OnDialogButtonListener {
    public final Function0 callback;

    public ButtonRunAltListener(Context context, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        this.callback.invoke();
    }
}
