/*
 * Cancel listener holding two Kotlin callbacks. Only cancelCallback runs when the dialog is
 * cancelled, and positiveCallback stays in its public field.
 */
package app.incall;

import android.content.Context;
import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class TwoCancelRunListener implements DialogInterface.OnCancelListener {
    public final Function0 cancelCallback;
    public final Function0 positiveCallback;

    public TwoCancelRunListener(Context context, Function0 positiveCallback, Function0 cancelCallback) {
        this.positiveCallback = positiveCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.cancelCallback.invoke();
    }
}
