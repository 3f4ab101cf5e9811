/*
 * Kotlin function reference that passes a Failure to handleFailure on the ProfileRepository held
 * as its receiver, then returns Unit. The name, signature and owner overrides describe that target
 * method for Kotlin reflection; invoke does not use them.
 */
package app.dialer.search;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class FailureHandler extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object p1) {
        // The cast throws if the fold hands over anything other than a Failure.
        Failure failure = (Failure) p1;
        ((ProfileRepository) this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    public FailureHandler(ProfileRepository handler) {
        super(1, handler);
    }

    @Override
    public final String getSignature() {
        return "handleFailure(Lcom/example/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfileRepository.class);
    }
}
