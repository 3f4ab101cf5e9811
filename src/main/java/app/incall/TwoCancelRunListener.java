package app.incall;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancelling runs only cancelCallback. positiveCallback is never called here.
 */
public final class TwoCancelRunListener implements DialogInterface.OnCancelListener {
    public final f.x.c.a cancelCallback;
    public final f.x.c.a positiveCallback;

    public TwoCancelRunListener(Context context, f.x.c.a positiveCallback, f.x.c.a cancelCallback) {
        this.positiveCallback = positiveCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.cancelCallback.c();
    }
}
