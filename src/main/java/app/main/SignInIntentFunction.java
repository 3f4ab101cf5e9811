/*
 * Success branch of the fold in MainSignInResultDispatcher. It receives the sign-in Intent, wraps
 * it in a Consumable and posts it to signInIntentEvent on the ProfileViewModel that
 * FunctionReference keeps as its receiver.
 */
package app.main;

import android.content.Intent;

import app.util.either.Consumable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that posts the sign in intent to
 * {@link ProfileViewModel#signInIntentEvent} when no failure occurs.
 */
public final class SignInIntentFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Intent intent = (Intent) o;
        ((ProfileViewModel) this.receiver).signInIntentEvent.postValue(new Consumable<>(intent));
        return Unit.INSTANCE;
    }

    public SignInIntentFunction(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * These overrides report the reference as handleSignInIntent on ProfileViewModel, taking an
     * Intent. Kotlin reflection and FunctionReference equality read them; invoke does not.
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
        return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
    }
}
