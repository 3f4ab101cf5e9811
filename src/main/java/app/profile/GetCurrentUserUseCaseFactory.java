/*
 * Provider that builds a new GetCurrentUserUseCase on every get() call, taking the repository from
 * the injected provider each time.
 */
package app.profile;

import javax.inject.Provider;

public final class GetCurrentUserUseCaseFactory implements Provider {
  public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;

  public GetCurrentUserUseCaseFactory(Provider<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetCurrentUserUseCase get() {
    return new GetCurrentUserUseCase(profileRepositoryProvider.get());
  }
}
