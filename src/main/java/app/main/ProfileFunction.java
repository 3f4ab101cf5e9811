/*
 * Bound function reference that casts its argument to UserInfo and posts it with postValue. A null
 * argument passes the cast and is posted as null, the same value SignOutFunction posts to clear
 * the profile.
 */
package app.main;

import app.profile.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts the profile to
 * {@link ProfileViewModel#mutableProfile}.
 */
public final class ProfileFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        UserInfo profile = (UserInfo) o;
        ((ProfileViewModel) this.receiver).mutableProfile.postValue(profile);
        return Unit.INSTANCE;
    }

    public ProfileFunction(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * getSignature, getName and getOwner name this reference handleProfile on ProfileViewModel;
     * only reflection and equality use them.
     */
    @Override
    public final String getSignature() {
        return "handleProfile(Lcom/zenbetix/pokedialer/features/profile/Profile;)V";
    }

    @Override
    public final String getName() {
        return "handleProfile";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
    }
}
