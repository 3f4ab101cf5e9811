package app.profile;

import app.pokemon.dialer.core.exception.Failure;

/**
 * Bound to one ProfileViewModel. The name and signature strings below must keep matching
 * handleFailure if that method is renamed.
 */
public final class RefreshPokemonFailureFunction extends f.x.d.h_2 implements f.x.c.l_2 {
  @Override
  public Object p(Object failure) {
    Failure p1 = (Failure) failure;
    ((ProfileViewModel) this.o).handleFailure(p1);
    return f.s.a;
  }

  public RefreshPokemonFailureFunction(ProfileViewModel profileViewModel) {
    super(1, profileViewModel);
  }

  @Override public final String D() {
    return "handleFailure(Lcom/zenbetix/pokedialer/core/exception/Failure;)V";
  }

  @Override public final String getName() {
    return "handleFailure";
  }

  @Override public final f.a.f_2 t() {
    return f.x.d.w.a(ProfileViewModel.class);
  }
}
