package app.profile;

import app.pokemon.dialer.core.exception.Failure;
import app.util.either.Either;

import com.zenbetix.pokedialer.features.trainer.Trainer;

/**
 * In the fold call the failure callback comes first and the success callback second; fresh
 * callbacks are created for every result.
 */
public final class ProfileTrainerResultFunction extends f.x.d.k_2 implements f.x.c.l_2 {
  @Override
  public Object p(Object object) {
    Either<Failure, Trainer> it = (Either<Failure, Trainer>) object;
    f.x.d.j_2.f(it, "it");
    it.fold(new ProfileTrainerFailureFunction(this.viewModel), new ProfileTrainerSuccessFunction(this.viewModel));
    return f.s.a;
  }

  public ProfileTrainerResultFunction(ProfileViewModel profileViewModel) {
    super(1);
    this.viewModel = profileViewModel;
  }

  public final ProfileViewModel viewModel;
}
