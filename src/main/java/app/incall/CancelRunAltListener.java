package app.incall;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Runs the callback on cancel. The context argument is ignored.
 */
public final class CancelRunAltListener implements DialogInterface.OnCancelListener {
    public final f.x.c.a callback;

    public CancelRunAltListener(Context context, f.x.c.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.callback.c();
    }
}
