package app.battle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenbetix.pokedialer.R;

/**
 * Used for {@link TextInputDialog} to show the set up {@link QuickResponseDialog} or inform the user
 * if there is an error
 */
public final class InputResultListener implements ButtonDialog.OnDialogButtonListener {

    public final QuickResponseDialog dialog;
    public final TextInputDialog input;

    public InputResultListener(QuickResponseDialog dialog, TextInputDialog input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onDialogButton(ButtonDialog button, int whichButton) {
        QuickResponseDialog dialog = this.dialog;
        TextInputDialog input = this.input;
        String result = input.getInputText();
        //Only proceed if the result is not null
        if (result != null) {
            // Any button other than positive is treated as cancel and reopens the quick-response
            // dialog.
            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                //Refuse text made only of spaces
                if (result.trim().equals("")) {
                    // Blank or whitespace-only text keeps both dialogs open so the user can
                    // retype.
                    Toast.makeText(dialog.context,
                            dialog.context.getString(R.string.error_write_something),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    //Call the listener and dismiss
                    button.dismiss();
                    // Both dialogs close even when no listener is set; the untrimmed text is what
                    // gets passed on.
                    dialog.dismiss();
                    if (dialog.listener != null)
                        dialog.listener.onResponseChosen(result);
                }
            }
            else {
                //Canceled, show the previous dialog
                button.dismiss();
                dialog.show();
            }
        }
    }
}
