/*
 * Acts as the two-argument function reference that the conference list passes to its adapter.
 * invoke casts the arguments to the call and the requested action, then forwards both to the
 * listener held by the bound ConferenceCallsView at that moment. The name, signature and owner
 * overrides supply its reflection metadata.
 */
package app.battle;

import com.zenbetix.pokedialer.model.OngoingCall;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class CallClickReference extends FunctionReference implements Function2 {
    @Override
    public Object invoke(Object o, Object o1) {
        // An argument of the wrong type fails here with ClassCastException; a null one fails the
        // checks below.
        OngoingCall p1 = (OngoingCall) o;
        ConferenceAction p2 = (ConferenceAction) o1;
        Intrinsics.checkNotNullParameter(p1, "p1");
        Intrinsics.checkNotNullParameter(p2, "p2");
        // Read on each click, so a listener set after construction is used; if none is set, the
        // click is dropped.
        Function2<? super OngoingCall, ? super ConferenceAction, Unit> listener = ((ConferenceCallsView) this.receiver).listener;
        if (listener != null) {
            listener.invoke(p1, p2);
        }
        return Unit.INSTANCE;
    }

    public CallClickReference(ConferenceCallsView conferenceCallsView) {
        // Arity 2 matches the call and action arguments.
        super(2, conferenceCallsView);
    }

    @Override
    public final String getSignature() {
        return "onCallClick(Lcom/sampledev/pokedialer/model/OngoingCall;Lcom/sampledev/pokedialer/features/inCall/InCallManageConferenceCallAction;)V";
    }

    @Override
    public final String getName() {
        return "onCallClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ConferenceCallsView.class);
    }
}
