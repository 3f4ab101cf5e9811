package app.list;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.w;

/**
 * Callback that passes a ProfileData result to PokemonViewModel.profileData.k, using the view
 * model given to the constructor.
 */
public final class HandleProfileDataRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        // Any value other than a ProfileData fails this cast.
        ProfileData profileData = (ProfileData) o;
        ((PokemonViewModel)this.o).profileData.k(profileData);
        return s.a;
    }

    public HandleProfileDataRef(PokemonViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String D() {
        return "handleProfileData(Lcom/exampledev/pokedialer/features/profile/ProfileData;)V";
    }

    @Override
    public final String getName() {
        return "handleProfileData";
    }

    @Override
    public final f_2 t() {
        return w.a(PokemonViewModel.class);
    }
}
