/*
 * Runs the review-flow step as a suspending use case by passing its Activity parameter and
 * continuation to the repository.
 */
package app.cyvalio;

import android.app.Activity;

import app.core.interactor.UseCase;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CyvaLioUseCase extends UseCase {
    public final CyvaLioRepositoryImpl repository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        // A parameter that is not an Activity throws ClassCastException; the repository's result,
        // including a suspension marker, is returned unchanged.
        return this.repository.startReviewFlow((Activity) o, continuation);
    }

    public CyvaLioUseCase(CyvaLioRepositoryImpl cyvaLioRepositoryImpl) {
        super();
        Intrinsics.checkNotNullParameter(cyvaLioRepositoryImpl, "cyvaLioRepositoryImpl");
        this.repository = cyvaLioRepositoryImpl;
    }
}
