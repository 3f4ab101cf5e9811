package app.cyvalio;

import app.util.either.Consumable;

import f.s;
import f.x.c.l_2;
import f.x.d.w;

/**
 * Wraps every review-flow value in a new Consumable before handing it to flowResult, so no wrapper
 * is reused between results.
 */
public final class HandleReviewFlowReference extends f.x.d.h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        s p1 = (s) o;
        f.x.d.j_2.f(p1, "p1");
        ((ReviewViewModel) this.o).flowResult.k(new Consumable<>(p1));
        return s.a;
    }

    public HandleReviewFlowReference(ReviewViewModel g1) {
        super(1, g1);
    }

    @Override
    public final String D() {
        return "handleReviewFlow(Lkotlin/Unit;)V";
    }

    @Override
    public final String getName() {
        return "handleReviewFlow";
    }

    @Override
    public final f.a.f_2 t() {
        return w.a(ReviewViewModel.class);
    }
}
