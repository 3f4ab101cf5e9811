package app.profile;

import com.zenbetix.pokedialer.features.trainer.Trainer;

/**
 * Bound to one ProfileViewModel and writes the loaded Trainer into trainerData. The name strings
 * must match handleProfileTrainer.
 */
public final class ProfileTrainerSuccessFunction extends f.x.d.h_2 implements f.x.c.l_2 {
  @Override
  public Object p(Object trainer) {
    Trainer p1 = (Trainer) trainer;
    ((ProfileViewModel) this.o).trainerData.k((Object) p1);
    return f.s.a;
  }

  public ProfileTrainerSuccessFunction(ProfileViewModel profileViewModel) {
    super(1, profileViewModel);
  }

  @Override public final String D() {
    return "handleProfileTrainer(Lcom/zenbetix/pokedialer/features/trainer/Trainer;)V";
  }

  @Override public final String getName() {
    return "handleProfileTrainer";
  }

  @Override public final f.a.f_2 t() {
    return f.x.d.w.a(ProfileViewModel.class);
  }
}
