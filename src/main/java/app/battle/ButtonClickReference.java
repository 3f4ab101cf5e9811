/*
 * Acts as the Kotlin function reference that the grid view passes to its adapter. invoke casts its
 * argument to ActiveButton and forwards it to whatever listener the bound ActiveButtonsView holds
 * at that moment. The name, signature and owner describe the referenced member for Kotlin
 * reflection; invoke does not use them.
 */
package app.battle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class ButtonClickReference extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        ActiveButton p1 = (ActiveButton) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        // receiver is the view given to the constructor; reading listener here, rather than at
        // construction, lets setListener be called after the adapter is built.
        Function1<? super ActiveButton, Unit> listener = ((ActiveButtonsView) this.receiver).listener;
        if (listener != null) {
            listener.invoke(p1);
        }
        // Returns Unit even when no listener is set, so the tap is silently ignored.
        return Unit.INSTANCE;
    }

    public ButtonClickReference(ActiveButtonsView activeButtonsView) {
        // Arity 1 matches the single ActiveButton argument.
        super(1, activeButtonsView);
    }

    @Override
    public final String getSignature() {
        return "onButtonClick(Lcom/sampledev/pokedialer/features/inCall/InCallActiveButton;)V";
    }

    @Override
    public final String getName() {
        return "onButtonClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ActiveButtonsView.class);
    }
}
