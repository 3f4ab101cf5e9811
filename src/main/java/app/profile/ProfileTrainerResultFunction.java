/*
 * Handles the result of loading the profile trainer by folding an Either. Left goes to
 * ProfileFailureFunction and Right to ProfileTrainerSuccessFunction, both bound to the same view
 * model.
 */
package app.profile;

import app.core.failure.Failure;
import app.util.either.Either;

import com.zenbetix.pokedialer.features.trainer.Trainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileTrainerResultFunction extends Lambda implements Function1 {
  @Override
  public Object invoke(Object object) {
    Either<Failure, Trainer> it = (Either<Failure, Trainer>) object;
    // A null argument throws here, before either handler runs.
    Intrinsics.checkNotNullParameter(it, "it");
    // Fresh handler objects are created on each call, and fold's return value is ignored.
    it.fold(new ProfileFailureFunction(this.viewModel), new ProfileTrainerSuccessFunction(this.viewModel));
    return Unit.INSTANCE;
  }

  public ProfileTrainerResultFunction(ProfileViewModel profileViewModel) {
    super(1);
    this.viewModel = profileViewModel;
  }

  public final ProfileViewModel viewModel;
}
