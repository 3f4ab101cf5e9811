/*
 * Click listener that hands its stored CallOption to the stored callback each time the view it is
 * set on is clicked; the clicked view itself is ignored.
 */
package app.dialer.search;

import android.view.View;

import com.zenbetix.pokedialer.model.CallOption;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final CallOption item;

    public ActionClickListener(Function1 callback, CallOption item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        callback.invoke(item);
    }
}
