package app.trainer;

import app.profile.ProfileRepositoryImpl;

import l.a.a;

/**
 * Creates a new LoadProfileUseCase on each get(), with the repository taken from its provider.
 */
public final class LoadProfileUseCaseFactory implements a {
    public final a<ProfileRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.repositoryProvider.get();
        return new LoadProfileUseCase(profileRepositoryImpl);
    }

    public LoadProfileUseCaseFactory(a<ProfileRepositoryImpl> provider) {
        this.repositoryProvider = provider;
    }
}
