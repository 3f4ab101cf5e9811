/*
 * Acts as a function reference for a successful review flow. invoke wraps the Unit result in a
 * Consumable and posts it to the bound ReviewViewModel's flowResult. The name, signature and owner
 * overrides describe that target for Kotlin reflection.
 */
package app.cyvalio;

import app.util.either.Consumable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class HandleReviewFlowReference extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Unit p1 = (Unit) o;
        // The postValue below may run off the main thread; observers receive the value on the main
        // thread, and posts made in quick succession may merge into the last one.
        Intrinsics.checkNotNullParameter(p1, "p1");
        ((ReviewViewModel) this.receiver).flowResult.postValue(new Consumable<>(p1));
        return Unit.INSTANCE;
    }

    public HandleReviewFlowReference(ReviewViewModel viewModel) {
        // Arity 1, with the view model as the bound receiver.
        super(1, viewModel);
    }

    @Override
    public final String getSignature() {
        return "handleReviewFlow(Lkotlin/Unit;)V";
    }

    @Override
    public final String getName() {
        return "handleReviewFlow";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ReviewViewModel.class);
    }
}
