package app.battle;

import com.zenbetix.pokedialer.model.OngoingCall;

import f.s;
import f.x.c.p_2;
import f.x.d.w;

/**
 * Passes a call and its action to ConferenceCallsView's listener, which is read at click time.
 * While the listener is null, clicks are dropped.
 */
public final class CallClickReference extends f.x.d.h_2 implements p_2 {
    @Override
    public Object n(Object o, Object o1) {
        OngoingCall p1 = (OngoingCall) o;
        ConferenceAction p2 = (ConferenceAction) o1;
        // Both the call and the action are checked before the listener is looked up.
        f.x.d.j_2.f(p1, "p1");
        f.x.d.j_2.f(p2, "p2");
        p_2<? super OngoingCall, ? super ConferenceAction, s> listener = ((ConferenceCallsView) this.o).listener;
        if (listener != null) {
            listener.n(p1, p2);
        }
        return s.a;
    }

    public CallClickReference(ConferenceCallsView conferenceCallsView) {
        super(2, conferenceCallsView);
    }

    @Override
    public final String D() {
        return "onCallClick(Lcom/sampledev/pokedialer/model/OngoingCall;Lcom/sampledev/pokedialer/features/inCall/InCallManageConferenceCallAction;)V";
    }

    @Override
    public final String getName() {
        return "onCallClick";
    }

    @Override
    public final f.a.f_2 t() {
        return w.a(ConferenceCallsView.class);
    }
}
