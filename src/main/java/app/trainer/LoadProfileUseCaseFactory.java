/*
 * Injection provider that creates a new LoadProfileUseCase on each get() call, built around the
 * repository that repositoryProvider supplies at that moment.
 */
package app.trainer;

import app.profile.ProfileRepositoryImpl;
import javax.inject.Provider;


public final class LoadProfileUseCaseFactory implements Provider {
    public final Provider<ProfileRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.repositoryProvider.get();
        return new LoadProfileUseCase(profileRepositoryImpl);
    }

    public LoadProfileUseCaseFactory(Provider<ProfileRepositoryImpl> provider) {
        this.repositoryProvider = provider;
    }
}
