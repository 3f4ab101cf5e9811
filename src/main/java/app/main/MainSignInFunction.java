/*
 * Success branch of the fold in MainSignInDispatcher. It is a Kotlin function reference bound to
 * the ProfileViewModel given to the constructor, and it wraps the Unit result in a Consumable and
 * posts it to signInEvent.
 */
package app.main;

import app.util.either.Consumable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts to {@link ProfileViewModel#signInEvent}
 * when no failure occurs.
 */
public final class MainSignInFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Unit unit = (Unit) o;
        ((ProfileViewModel) this.receiver).signInEvent.postValue(new Consumable<>(unit));
        return Unit.INSTANCE;
    }

    public MainSignInFunction(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * getSignature, getName and getOwner report this reference as handleSignIn on ProfileViewModel
     * for Kotlin reflection and FunctionReference equality; invoke never reads them.
     */
    @Override
    public final String getSignature() {
        return "handleSignIn(Lkotlin/Unit;)V";
    }

    @Override
    public final String getName() {
        return "handleSignIn";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
    }
}
