/*
 * Success branch of the fold in SignInResultDispatcherAlt. It is bound to a SignInViewModel, casts
 * the result to Unit, wraps it in a Consumable and posts it to signInEvent with postValue, so
 * observers receive it later on the main thread.
 */
package app.signin;

import app.util.either.Consumable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts to {@link SignInViewModel#signInEvent}
 * when no failure occurs.
 */
public final class HandleSignInFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Unit unit = (Unit) o;
        ((SignInViewModel) this.receiver).signInEvent.postValue(new Consumable<>(unit));
        return Unit.INSTANCE;
    }

    public HandleSignInFunction(SignInViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Reflection metadata naming this reference handleSignIn on SignInViewModel, taking Unit;
     * invoke never reads it.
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
        return Reflection.getOrCreateKotlinClass(SignInViewModel.class);
    }
}
