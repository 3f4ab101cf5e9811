/*
 * Receives the loaded ProfileData, casts it and hands it to postValue. The call may come from a
 * background thread, and observers receive the value later on the main thread; if several values
 * are posted before delivery, only the last one reaches them.
 */
package app.main;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts the profile data to
 * {@link ProfileViewModel#mutableProfileData}.
 */
public final class ProfileDataFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        ProfileData data = (ProfileData) o;
        ((ProfileViewModel) this.receiver).mutableProfileData.postValue(data);
        return Unit.INSTANCE;
    }

    public ProfileDataFunction(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * These three overrides name the reference handleProfileData on ProfileViewModel for Kotlin
     * reflection and equality; invoke ignores them.
     */
    @Override
    public final String getSignature() {
        return "handleProfileData(Lcom/zenbetix/pokedialer/features/profile/ProfileData;)V";
    }

    @Override
    public final String getName() {
        return "handleProfileData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
    }
}
