/*
 * Turns a tap on one button of a conference row into a ConferenceAction and passes it, with that
 * row's call, to the shared onItemClick callback.
 */
package unnamed;

import android.view.View;

import app.battle.ConferenceAction;

import com.zenbetix.pokedialer.model.OngoingCall;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A conference row's button: which 0 hangs up the row's call, which 1 splits it from the
 * conference.
 */
public final class ConferenceCallClickListener implements View.OnClickListener {
    public final int which;
    public final Function2<OngoingCall, ConferenceAction, Unit> onItemClick;
    public final OngoingCall call;

    public ConferenceCallClickListener(int which, Function2<OngoingCall, ConferenceAction, Unit> onItemClick, OngoingCall call) {
        this.which = which;
        this.onItemClick = onItemClick;
        this.call = call;
    }

    @Override
    public final void onClick(View view) {
        // Any which other than 0 becomes SPLIT, so only index 0 hangs up. The call passed is
        // always the one fixed at construction.
        onItemClick.invoke(call, which == 0 ? ConferenceAction.HANGUP : ConferenceAction.SPLIT);
    }
}
