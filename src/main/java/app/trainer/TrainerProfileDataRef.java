/*
 * Bound Kotlin function reference on the success side of TrainerDataFold; it casts the result to
 * ProfileData and posts it to the profileData LiveData of the TrainerViewModel held as receiver.
 */
package app.trainer;

import com.zenbetix.pokedialer.features.profile.ProfileData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class TrainerProfileDataRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        // postValue lets the fold run off the main thread; if several values are posted before the
        // main thread dispatches, observers see only the last. There is no null check, so a null
        // result is posted as null.
        ProfileData profileData = (ProfileData) o;
        ((TrainerViewModel)this.receiver).profileData.postValue(profileData);
        return Unit.INSTANCE;
    }

    public TrainerProfileDataRef(TrainerViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String getSignature() {
        return "handleProfileData(Lcom/exampledev/pokedialer/features/profile/ProfileData;)V";
    }

    @Override
    public final String getName() {
        return "handleProfileData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TrainerViewModel.class);
    }
}
