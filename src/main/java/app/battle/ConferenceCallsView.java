/*
 * Lists the calls of a conference vertically and reports which call and which action a row button
 * requests. The adapter's callback is a CallClickReference bound to this view, so the listener
 * field is read at tap time. setList and setCanSeparate write straight into the adapter and then
 * rebind every row, since the adapter reads both values only while binding.
 */
package app.battle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.model.OngoingCall;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ConferenceCallsView extends RecyclerView {
    public final ManageConferenceAdapter adapter;
    /**
     * Null until setListener runs; row taps before that are dropped.
     */
    public Function2<? super OngoingCall, ? super ConferenceAction, Unit> listener;

    public ConferenceCallsView(Context context) {
        this(context, null);
    }

    public ConferenceCallsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ConferenceCallsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        CallClickReference callClickReference = new CallClickReference(this);
        this.adapter = new ManageConferenceAdapter(callClickReference);
        setAdapter(this.adapter);
        // 1 is vertical orientation, and false keeps the first call at the top.
        setLayoutManager(new LinearLayoutManager(context, 1, false));
    }

    /**
     * Whether a split button shows depends on this flag as well as on each call's capability, so
     * all rows are rebound.
     */
    public final void setCanSeparate(boolean canSeparate) {
        this.adapter.canSeparate = canSeparate;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The list is stored as given, not copied, so later changes to it show only after another
     * rebind.
     */
    public final void setList(List<? extends OngoingCall> list) {
        Intrinsics.checkNotNullParameter(list, "calls");
        this.adapter.calls = list;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; the next tap reaches this one through CallClickReference.
     */
    public final void setListener(Function2<? super OngoingCall, ? super ConferenceAction, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
