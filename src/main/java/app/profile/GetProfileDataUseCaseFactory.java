/*
 * Provider that builds a new GetProfileDataUseCase on each get() call, with the repository taken
 * from the injected provider.
 */
package app.profile;

import javax.inject.Provider;

public final class GetProfileDataUseCaseFactory implements Provider {
  public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;

  public GetProfileDataUseCaseFactory(Provider<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetProfileDataUseCase get() {
    return new GetProfileDataUseCase(profileRepositoryProvider.get());
  }
}
