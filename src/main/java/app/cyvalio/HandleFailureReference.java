/*
 * Acts as a function reference to ReviewViewModel.handleFailure. invoke casts its argument to
 * Failure and passes it to the view model the reference was built with. The name, signature and
 * owner overrides describe that target for Kotlin reflection.
 */
package app.cyvalio;

import app.core.failure.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class HandleFailureReference extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Failure p1 = (Failure) o;
        // A null failure stops here with an exception before it reaches the view model.
        Intrinsics.checkNotNullParameter(p1, "p1");
        ((ReviewViewModel) this.receiver).handleFailure(p1);
        return Unit.INSTANCE;
    }

    public HandleFailureReference(ReviewViewModel viewModel) {
        // Arity 1, with the view model as the bound receiver.
        super(1, viewModel);
    }

    @Override
    public final String getSignature() {
        return "handleFailure(Lcom/sampledev/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ReviewViewModel.class);
    }
}
