/*
 * Use case that casts its parameter to a Context and returns the repository's getTrainer result
 * for it.
 */
package app.trainer;

import android.content.Context;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class LoadProfileUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        Context context = (Context) o;
        // Unlike the other use cases here, the continuation is not passed on, so this body does
        // not suspend through this call; getTrainer's value goes back as is.
        return this.profileRepository.getTrainer(context);
    }

    public LoadProfileUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }
}
