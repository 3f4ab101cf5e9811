/*
 * Bound Kotlin function reference that takes the failure side of a trainer result fold, rejects
 * null, and calls handleFailure on the TrainerViewModel stored as receiver by the arity-1
 * superclass constructor.
 */
package app.trainer;

import app.core.failure.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


/**
 * Failure side of TrainerProfileFold, TrainerDataFold and TrainerUnlockFold; it hands the Failure
 * to TrainerViewModel.postFailure, using the view model given to the constructor.
 */
public final class TrainerFailureRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        // A null Failure stops here, so handleFailure only ever sees non-null values.
        Intrinsics.checkNotNullParameter(failure, "p1");
        ((TrainerViewModel)this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    public TrainerFailureRef(TrainerViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Reflection metadata only; changing these strings does not change which method invoke calls.
     */
    @Override
    public final String getSignature() {
        return "handleFailure(Lcom/exampledev/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TrainerViewModel.class);
    }
}
