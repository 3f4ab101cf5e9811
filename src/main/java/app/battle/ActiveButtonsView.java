/*
 * Shows the in-call buttons as a three-column grid that does not overscroll, and forwards taps to
 * a listener that can be set later. Its adapter's click callback is a ButtonClickReference bound
 * to this view, which reads the listener field at tap time.
 */
package app.battle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ActiveButtonsView extends RecyclerView {
    public final ActiveButtonAdapter adapter;
    /**
     * Null until setListener is called; ButtonClickReference drops taps that arrive before then.
     */
    public Function1<? super ActiveButton, Unit> listener;

    public ActiveButtonsView(Context context) {
        this(context, null);
    }

    public ActiveButtonsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActiveButtonsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        ButtonClickReference buttonClickReference = new ButtonClickReference(this);
        this.adapter = new ActiveButtonAdapter(buttonClickReference);
        setAdapter(this.adapter);
        // Three columns, so nine buttons fill three rows.
        setLayoutManager(new GridLayoutManager(context, 3));
        // 2 is View.OVER_SCROLL_NEVER, which hides the edge glow.
        setOverScrollMode(2);
    }

    public final void setListener(Function1<? super ActiveButton, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
