/*
 * Success branch of the fold in SignInResultDispatcher. It casts the result to Intent, wraps it in
 * a Consumable and posts it with postValue to signInIntentEvent on the bound SignInViewModel. If
 * several intents are posted before delivery, observers see only the last.
 */
package app.signin;

import android.content.Intent;

import app.util.either.Consumable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts the sign in intent to
 * {@link SignInViewModel#signInIntentEvent} when no failure occurs.
 */
public final class HandleSignInIntentFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Intent intent = (Intent) o;
        ((SignInViewModel) this.receiver).signInIntentEvent.postValue(new Consumable<>(intent));
        return Unit.INSTANCE;
    }

    public HandleSignInIntentFunction(SignInViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * These overrides report the reference as handleSignInIntent on SignInViewModel, taking an
     * Intent, for Kotlin reflection and FunctionReference equality.
     */
    @Override
    public final String getSignature() {
        return "handleSignInIntent(Landroid/content/Intent;)V";
    }

    @Override
    public final String getName() {
        return "handleSignInIntent";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SignInViewModel.class);
    }
}
