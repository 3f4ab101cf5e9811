/*
 * Bound Kotlin function reference that SignOutResultDispatcher supplies as the success branch of
 * its fold, with MainFailureFunction taking the failures.
 */
package app.main;

import app.util.either.Consumable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts the sign out event to
 * {@link ProfileViewModel#mutableSignOutEvent} and clears the profile.
 */
public final class SignOutFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Unit unit = (Unit) o;
        ProfileViewModel viewModel = (ProfileViewModel) this.receiver;
        // The event is posted before the profile is cleared. Both go through postValue, so each
        // LiveData delivers its value to observers later on the main thread.
        viewModel.mutableSignOutEvent.postValue(new Consumable<>(unit));
        viewModel.mutableProfile.postValue(null);
        return Unit.INSTANCE;
    }

    public SignOutFunction(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Reflection metadata naming this reference handleSignOut on ProfileViewModel, taking Unit.
     */
    @Override
    public final String getSignature() {
        return "handleSignOut(Lkotlin/Unit;)V";
    }

    @Override
    public final String getName() {
        return "handleSignOut";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
    }
}
