/*
 * Provider that returns a new SignOutUseCase on each get() call, resolving the repository from the
 * injected provider.
 */
package app.profile;

import javax.inject.Provider;

public final class SignOutUseCaseFactory implements Provider {
  public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;

  public SignOutUseCaseFactory(Provider<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public SignOutUseCase get() {
    return new SignOutUseCase(profileRepositoryProvider.get());
  }
}
