package app.cyvalio;

import android.app.Activity;

import app.core.interactor.UseCase;

/**
 * Runs the review flow for the Activity passed as the parameter. Any other type fails the cast.
 */
public final class CyvaLioUseCase extends UseCase {
    public final CyvaLioRepositoryImpl repository;

    @Override
    public Object execute(Object o, f.v.d continuation) {
        return this.repository.startReviewFlow((Activity) o, continuation);
    }

    public CyvaLioUseCase(CyvaLioRepositoryImpl cyvaLioRepositoryImpl) {
        super();
        f.x.d.j_2.f(cyvaLioRepositoryImpl, "cyvaLioRepositoryImpl");
        this.repository = cyvaLioRepositoryImpl;
    }
}
