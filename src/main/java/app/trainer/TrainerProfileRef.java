package app.trainer;

import app.profile.UserInfo;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.w;

/**
 * Success side of TrainerProfileFold; it passes the UserInfo to TrainerViewModel.profile.k.
 */
public final class TrainerProfileRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        // Any value other than a UserInfo fails this cast.
        UserInfo userInfo = (UserInfo) o;
        ((TrainerViewModel)this.o).profile.k(userInfo);
        return s.a;
    }

    public TrainerProfileRef(TrainerViewModel viewModel) {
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
        return w.a(TrainerViewModel.class);
    }
}
