package app.profile;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

/**
 * Bound to one ProfileViewModel and writes the loaded Pokemon into pokemonData. The name strings
 * must match handleProfilePokemon.
 */
public final class ProfilePokemonSuccessFunction extends f.x.d.h_2 implements f.x.c.l_2 {
  @Override
  public Object p(Object pokemon) {
    Pokemon p1 = (Pokemon) pokemon;
    ((ProfileViewModel) this.o).pokemonData.k((Object) p1);
    return f.s.a;
  }

  public ProfilePokemonSuccessFunction(ProfileViewModel profileViewModel) {
    super(1, profileViewModel);
  }

  @Override public final String D() {
    return "handleProfilePokemon(Lcom/zenbetix/pokedialer/features/pokemon/Pokemon;)V";
  }

  @Override public final String getName() {
    return "handleProfilePokemon";
  }

  @Override public final f.a.f_2 t() {
    return f.x.d.w.a(ProfileViewModel.class);
  }
}
