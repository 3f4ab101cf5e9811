package app.cyvalio;

import app.core.exception.Failure;

import f.s;
import f.x.c.l_2;
import f.x.d.w;

/**
 * Calls handleFailure on a ReviewViewModel. An argument that is not a Failure fails the cast with
 * ClassCastException.
 */
public final class HandleFailureReference extends f.x.d.h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        Failure p1 = (Failure) o;
        f.x.d.j_2.f(p1, "p1");
        ((ReviewViewModel) this.o).handleFailure(p1);
        return s.a;
    }

    public HandleFailureReference(ReviewViewModel g1) {
        super(1, g1);
    }

    @Override
    public final String D() {
        return "handleFailure(Lcom/sampledev/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final f.a.f_2 t() {
        return w.a(ReviewViewModel.class);
    }
}
