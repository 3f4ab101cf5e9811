/*
 * Bound function reference that posts a Pokemon into the receiver view model's pokemonData
 * LiveData. The signature, name and owner overrides present it to Kotlin reflection as
 * ProfileViewModel.handleProfilePokemon.
 */
package app.profile;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ProfilePokemonSuccessFunction extends FunctionReference implements Function1 {
  @Override
  public Object invoke(Object pokemon) {
    // The receiver is cast back to ProfileViewModel. postValue is safe from any thread; observers
    // get the value later on the main thread, and only the last of several quick posts is
    // delivered.
    Pokemon p1 = (Pokemon) pokemon;
    ((ProfileViewModel) this.receiver).pokemonData.postValue(p1);
    return Unit.INSTANCE;
  }

  public ProfilePokemonSuccessFunction(ProfileViewModel profileViewModel) {
    // Arity 1 with the view model as the bound receiver, which invoke reads back.
    super(1, profileViewModel);
  }

  @Override public final String getSignature() {
    return "handleProfilePokemon(Lcom/zenbetix/pokedialer/features/pokemon/Pokemon;)V";
  }

  @Override public final String getName() {
    return "handleProfilePokemon";
  }

  @Override public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
  }
}
