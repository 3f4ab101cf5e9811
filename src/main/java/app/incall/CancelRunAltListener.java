package app.incall;

import android.content.Context;
import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

/**
 * Runs the callback on cancel. The context argument is ignored.
 */
public final class CancelRunAltListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public CancelRunAltListener(Context context, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.callback.invoke();
    }
}
