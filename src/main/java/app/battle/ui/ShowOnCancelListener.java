package app.battle.ui;

import android.content.DialogInterface;

/**
 * Shows the {@link QuickResponseDialog} again when a dialog is cancelled
 */
public final class ShowOnCancelListener implements
        DialogInterface.OnCancelListener {
    public final QuickResponseDialog dialog;
    public ShowOnCancelListener(QuickResponseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The cancelled dialog passed in is ignored; this always reopens the stored quick-response
        // dialog.
        this.dialog.show();
    }
}
