/*
 * Kotlin function reference bound to a PokemonViewModel that takes a ProfileData result and posts
 * it to the view model's profileData. The constructor passes arity 1 and the view model as the
 * bound receiver, and invoke casts that receiver back before posting.
 */
package app.list;

import com.zenbetix.pokedialer.features.profile.ProfileData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class HandleProfileDataRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        ProfileData profileData = (ProfileData) o;
        ((PokemonViewModel)this.receiver).profileData.postValue(profileData);
        return Unit.INSTANCE;
    }

    public HandleProfileDataRef(PokemonViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Name, signature and owner only feed Kotlin reflection; invoke never reads them.
     */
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
        return Reflection.getOrCreateKotlinClass(PokemonViewModel.class);
    }
}
