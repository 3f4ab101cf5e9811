package app.trainer;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.w;

/**
 * Success side of TrainerDataFold; it passes the ProfileData to TrainerViewModel.profileData.k.
 */
public final class TrainerProfileDataRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        // Any value other than a ProfileData fails this cast.
        ProfileData profileData = (ProfileData) o;
        ((TrainerViewModel)this.o).profileData.k(profileData);
        return s.a;
    }

    public TrainerProfileDataRef(TrainerViewModel viewModel) {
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
        return w.a(TrainerViewModel.class);
    }
}
