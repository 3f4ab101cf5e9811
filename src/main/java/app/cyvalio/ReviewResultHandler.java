package app.cyvalio;

import app.util.either.Either;

import f.s;
import f.x.c.l_2;
import f.x.d.k_2;

/**
 * Splits an Either between the two references: the first gets a Failure, the second the flow
 * value. Their order must match Either.fold.
 */
public final class ReviewResultHandler extends k_2 implements l_2 {
    public final ReviewViewModel viewModel;

    @Override
    public Object p(Object o) {
        Either it = (Either) o;
        f.x.d.j_2.f(it, "it");
        it.fold(new HandleFailureReference(this.viewModel), new HandleReviewFlowReference(this.viewModel));
        return s.a;
    }

    public ReviewResultHandler(ReviewViewModel g1) {
        super(1);
        this.viewModel = g1;
    }
}
