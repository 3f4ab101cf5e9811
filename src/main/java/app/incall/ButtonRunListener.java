package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;
import kotlin.jvm.functions.Function0;

/**
 * Dismisses on any button, then runs the callback. The button index and the context are ignored.
 */
public final class ButtonRunListener implements ButtonDialog.OnDialogButtonListener {
    public final Function0 callback;

    public ButtonRunListener(Context context, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        buttonDialog.dismiss();
        this.callback.invoke();
    }
}
