package app.list;

import app.profile.UserInfo;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.w;

/**
 * Callback for the success side of PokemonProfileFold; it hands the UserInfo to the view model's
 * unlockResult.k.
 */
public final class HandleProfileRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        // Any value other than a UserInfo fails this cast with ClassCastException.
        UserInfo userInfo = (UserInfo) o;
        ((PokemonViewModel)this.o).unlockResult.k(userInfo);
        return s.a;
    }

    public HandleProfileRef(PokemonViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String D() {
        return "handleProfile(Lcom/exampledev/pokedialer/features/profile/Profile;)V";
    }

    @Override
    public final String getName() {
        return "handleProfile";
    }

    @Override
    public final f_2 t() {
        return w.a(PokemonViewModel.class);
    }
}
