/*
 * Runs the callback only for button index -1, before the dialog is dismissed; every button
 * dismisses the dialog.
 */
package app.incall;

import android.content.Context;

import app.battle.ui.ButtonDialog;
import kotlin.jvm.functions.Function0;

public final class PositiveRunListener implements ButtonDialog.OnDialogButtonListener {
    public final Function0 callback;

    public PositiveRunListener(Context context, String text, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        if (i == -1) {
            this.callback.invoke();
        }
        buttonDialog.dismiss();
    }
}
