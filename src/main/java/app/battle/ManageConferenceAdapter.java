/*
 * Binds each call of a conference to a row showing the caller's name or number, with hangup and
 * split buttons that appear only when allowed. onBindViewHolder reads the call list, the
 * canSeparate flag and the click callback. Both buttons get fresh ConferenceCallClickListener
 * objects that carry the callback and the row's call. ConferenceCallsView replaces calls and
 * canSeparate and then triggers the rebind.
 */
package app.battle;

import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.OngoingCall;
import com.zenbetix.pokedialer.view.MyButton;


import java.util.List;

import unnamed.ConferenceCallClickListener;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ManageConferenceAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first setList.
     */
    public List<? extends OngoingCall> calls = CollectionsKt.emptyList();
    /**
     * Read only during binding, so a change has no effect on rows until they are rebound.
     */
    public boolean canSeparate;
    public final Function2<OngoingCall, ConferenceAction, Unit> onItemClick;

    /**
     * Caches the caller text and both buttons so that each bind skips view lookups.
     */
    public static final class ConferenceCallViewHolder extends RecyclerView.ViewHolder {
        public final TextView callerText;
        public final MyButton hangupButton;
        public final ViewGroup parent;
        public final MyButton splitButton;

        public ConferenceCallViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // RecyclerView attaches the row itself, so it is not attached during inflation.
            super(layoutInflater.inflate(R.layout.item_manage_conference_call, viewGroup, false));
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            this.parent = viewGroup;
            View findViewById = this.itemView.findViewById(R.id.layout);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.layout)");
            // the row root must be a ConstraintLayout; it is not kept
            ConstraintLayout layout = (ConstraintLayout) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.callerTextView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.callerTextView)");
            this.callerText = (TextView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.hangupButton);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.hangupButton)");
            this.hangupButton = (MyButton) findViewById3;
            View findViewById4 = this.itemView.findViewById(R.id.splitButton);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.splitButton)");
            this.splitButton = (MyButton) findViewById4;
        }
    }

    @Override
    public int getItemCount() {
        return this.calls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConferenceCallViewHolder conferenceCallViewHolder = (ConferenceCallViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(conferenceCallViewHolder, "holder");
        OngoingCall ongoingCall = this.calls.get(i);
        Function2<OngoingCall, ConferenceAction, Unit> onItemClick = this.onItemClick;
        boolean canSeparate = this.canSeparate;
        // A null entry in calls fails here.
        Intrinsics.checkNotNullParameter(ongoingCall, "call");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        TextView textView = conferenceCallViewHolder.callerText;
        // The caller name is preferred; when it is null, the number is shown instead.
        String callerName = ongoingCall.getCallerName();
        if (callerName == null) {
            callerName = ongoingCall.getCallerNumber();
        }
        textView.setText(callerName);
        Call call2 = ongoingCall.getCall();
        Intrinsics.checkNotNullExpressionValue(call2, "call.call");
        // 8192 is Call.Details.CAPABILITY_DISCONNECT_FROM_CONFERENCE, so a call that cannot be
        // dropped from the conference gets no hangup button.
        boolean can = call2.getDetails().can(8192);
        boolean canSplit = false;
        // Split shows only when the adapter allows separating and the call has
        // CAPABILITY_SEPARATE_FROM_CONFERENCE (4096). With canSeparate false, the button stays
        // hidden even if the call could split.
        if (canSeparate) {
            Call call3 = ongoingCall.getCall();
            Intrinsics.checkNotNullExpressionValue(call3, "call.call");
            if (call3.getDetails().can(4096)) {
                canSplit = true;
            }
        }
        // GONE rather than INVISIBLE, so a hidden button leaves no empty space in the row.
        conferenceCallViewHolder.hangupButton.setVisibility(can ? View.VISIBLE : View.GONE);
        conferenceCallViewHolder.splitButton.setVisibility(canSplit ? View.VISIBLE : View.GONE);
        // Listeners are rebuilt on every bind so a recycled row acts on the call now bound; the
        // first argument tells the two listeners apart.
        conferenceCallViewHolder.hangupButton.setOnClickListener(new ConferenceCallClickListener(0, onItemClick, ongoingCall));
        conferenceCallViewHolder.splitButton.setOnClickListener(new ConferenceCallClickListener(1, onItemClick, ongoingCall));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(parent.context)");
        return new ConferenceCallViewHolder(from, viewGroup);
    }

    /**
     * The wildcard callback is cast to the exact type stored; it is only called with calls and
     * actions.
     */
    public ManageConferenceAdapter(Function2<? super OngoingCall, ? super ConferenceAction, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.onItemClick = (Function2<OngoingCall, ConferenceAction, Unit>) onItemClick;
    }
}
