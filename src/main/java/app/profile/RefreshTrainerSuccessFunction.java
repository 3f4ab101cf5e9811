package app.profile;

import com.zenbetix.pokedialer.features.trainer.Trainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Bound to one ProfileViewModel and writes the refreshed Trainer into trainerData. The name
 * strings must match handleProfileTrainer.
 */
public final class RefreshTrainerSuccessFunction extends FunctionReference implements Function1 {
  @Override
  public Object invoke(Object trainer) {
    Trainer p1 = (Trainer) trainer;
    ((ProfileViewModel) this.receiver).trainerData.postValue(p1);
    return Unit.INSTANCE;
  }

  public RefreshTrainerSuccessFunction(ProfileViewModel profileViewModel) {
    super(1, profileViewModel);
  }

  @Override public final String getSignature() {
    return "handleProfileTrainer(Lcom/zenbetix/pokedialer/features/trainer/Trainer;)V";
  }

  @Override public final String getName() {
    return "handleProfileTrainer";
  }

  @Override public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
  }
}
