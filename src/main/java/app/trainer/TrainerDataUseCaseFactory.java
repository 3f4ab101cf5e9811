/*
 * Injection provider that creates a new TrainerDataUseCase on each get() call, built around the
 * repository that repositoryProvider returns at that moment.
 */
package app.trainer;

import app.profile.ProfileRepositoryImpl;
import javax.inject.Provider;


public final class TrainerDataUseCaseFactory implements Provider {
    public final Provider<ProfileRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.repositoryProvider.get();
        return new TrainerDataUseCase(profileRepositoryImpl);
    }

    public TrainerDataUseCaseFactory(Provider<ProfileRepositoryImpl> provider) {
        this.repositoryProvider = provider;
    }
}
