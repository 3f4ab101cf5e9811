package app.battle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.model.OngoingCall;

import java.util.List;

/**
 * A vertical list of conference calls. Taps go to listener once setListener has been called.
 */
public final class ConferenceCallsView extends RecyclerView {
    public final ManageConferenceAdapter adapter;
    public f.x.c.p_2<? super OngoingCall, ? super ConferenceAction, f.s> listener;

    public ConferenceCallsView(Context context, AttributeSet attributeSet, int i) {
        super(context, null);
        f.x.d.j_2.f(context, "context");
        CallClickReference callClickReference = new CallClickReference(this);
        this.adapter = new ManageConferenceAdapter(callClickReference);
        setAdapter(this.adapter);
        // 1 is VERTICAL, and the layout is not reversed.
        setLayoutManager(new LinearLayoutManager(context, 1, false));
    }

    /**
     * Every row is rebound, because the split button depends on this flag.
     */
    public final void setCanSeparate(boolean z) {
        this.adapter.canSeparate = z;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The list is stored as given, not copied. Changing it later needs another setList or notify.
     */
    public final void setList(List<? extends OngoingCall> list) {
        f.x.d.j_2.f(list, "calls");
        this.adapter.calls = list;
        this.adapter.notifyDataSetChanged();
    }

    public final void setListener(f.x.c.p_2<? super OngoingCall, ? super ConferenceAction, f.s> listener) {
        f.x.d.j_2.f(listener, "listener");
        this.listener = listener;
    }
}
