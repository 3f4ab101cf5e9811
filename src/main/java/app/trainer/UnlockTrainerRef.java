package app.trainer;

import app.util.either.Consumable;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.j_2;
import f.x.d.w;

/**
 * Success side of TrainerUnlockFold. The result carries no data, so a new Consumable of s.a goes
 * to unlockResult.k.
 */
public final class UnlockTrainerRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        j_2.f((s) o, "p1");
        ((TrainerViewModel)this.o).unlockResult.k(new Consumable<>(s.a));
        return s.a;
    }

    public UnlockTrainerRef(TrainerViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String D() {
        return "handleUnlockTrainer(Lkotlin/Unit;)V";
    }

    @Override
    public final String getName() {
        return "handleUnlockTrainer";
    }

    @Override
    public final f_2 t() {
        return w.a(TrainerViewModel.class);
    }
}
