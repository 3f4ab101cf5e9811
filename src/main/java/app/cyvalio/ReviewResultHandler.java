/*
 * Takes the Either result of the review flow and folds it into the view model. The failure handler
 * is passed first and the review-flow handler second, and both are bound to the same
 * ReviewViewModel.
 */
package app.cyvalio;

import app.util.either.Either;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class ReviewResultHandler extends Lambda implements Function1 {
    public final ReviewViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        Either it = (Either) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // New function references are built on each call; fold's return value is discarded and
        // Unit is returned.
        it.fold(new HandleFailureReference(this.viewModel), new HandleReviewFlowReference(this.viewModel));
        return Unit.INSTANCE;
    }

    public ReviewResultHandler(ReviewViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
