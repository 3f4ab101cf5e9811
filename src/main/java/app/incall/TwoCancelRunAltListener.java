package app.incall;

import android.content.Context;
import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

/**
 * Cancelling runs only cancelCallback. positiveCallback is never called here.
 */
public final class TwoCancelRunAltListener implements DialogInterface.OnCancelListener {
    public final Function0 cancelCallback;
    public final Function0 positiveCallback;

    public TwoCancelRunAltListener(Context context, Function0 positiveCallback, Function0 cancelCallback) {
        this.positiveCallback = positiveCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.cancelCallback.invoke();
    }
}
