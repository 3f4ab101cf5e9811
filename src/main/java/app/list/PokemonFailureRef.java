package app.list;

import app.core.exception.Failure;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.j_2;
import f.x.d.w;

/**
 * Callback that routes a Failure to PokemonViewModel.postFailure, using the view model given to
 * the constructor.
 */
public final class PokemonFailureRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        // Only Failure values are accepted; any other type fails the cast.
        Failure failure = (Failure) o;
        j_2.f(failure, "p1");
        ((PokemonViewModel)this.o).handleFailure(failure);
        return s.a;
    }

    public PokemonFailureRef(PokemonViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String D() {
        return "handleFailure(Lcom/exampledev/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final f_2 t() {
        return w.a(PokemonViewModel.class);
    }
}
