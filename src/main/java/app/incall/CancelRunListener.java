package app.incall;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Runs the callback when the dialog is cancelled. The context is ignored.
 */
public final class CancelRunListener implements DialogInterface.OnCancelListener {
    public final f.x.c.a callback;

    public CancelRunListener(Context context, f.x.c.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.callback.c();
    }
}
