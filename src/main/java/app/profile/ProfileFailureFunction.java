/*
 * A Kotlin function-reference object that lets a ProfileViewModel's handleFailure be passed where
 * a one-argument function is expected. invoke casts its argument to Failure, forwards it to the
 * bound receiver and returns Unit. The remaining overrides describe the referenced method to
 * Kotlin reflection.
 */
package app.profile;

import app.core.failure.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Bound to one ProfileViewModel. The name and signature strings below must keep matching
 * handleFailure if that method is renamed.
 */
public final class ProfileFailureFunction extends FunctionReference implements Function1 {
  @Override
  public Object invoke(Object failure) {
    Failure p1 = (Failure) failure;
    ((ProfileViewModel) this.receiver).handleFailure(p1);
    return Unit.INSTANCE;
  }

  public ProfileFailureFunction(ProfileViewModel profileViewModel) {
    // Arity 1, with the view model as the bound receiver that invoke reads back.
    super(1, profileViewModel);
  }

  @Override public final String getSignature() {
    return "handleFailure(Lcom/zenbetix/pokedialer/core/exception/Failure;)V";
  }

  @Override public final String getName() {
    return "handleFailure";
  }

  @Override public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
  }
}
