/*
 * Adapts a Kotlin no-argument function to a dialog cancel listener, so each cancel of the dialog
 * invokes the callback once.
 */
package app.incall;

import android.content.Context;
import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class CancelRunListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public CancelRunListener(Context context, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.callback.invoke();
    }
}
