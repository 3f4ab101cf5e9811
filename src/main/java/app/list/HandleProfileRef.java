/*
 * Bound Kotlin function reference that takes a UserInfo success value and posts it to the
 * unlockResult of the PokemonViewModel held as receiver, returning Unit as a Function1 must.
 */
package app.list;

import app.profile.UserInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class HandleProfileRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        UserInfo userInfo = (UserInfo) o;
        ((PokemonViewModel)this.receiver).unlockResult.postValue(userInfo);
        return Unit.INSTANCE;
    }

    public HandleProfileRef(PokemonViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * This string is reflection metadata only; the accepted type is set by the cast in invoke, so
     * a non-UserInfo argument fails there with ClassCastException.
     */
    @Override
    public final String getSignature() {
        return "handleProfile(Lcom/exampledev/pokedialer/features/profile/Profile;)V";
    }

    @Override
    public final String getName() {
        return "handleProfile";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PokemonViewModel.class);
    }
}
