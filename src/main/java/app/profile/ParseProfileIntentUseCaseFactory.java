/*
 * Provider that returns a new ParseProfileIntentUseCase on each get() call, resolving the
 * repository from the injected provider each time.
 */
package app.profile;

import javax.inject.Provider;

public final class ParseProfileIntentUseCaseFactory implements Provider {
  public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;

  public ParseProfileIntentUseCaseFactory(Provider<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ParseProfileIntentUseCase get() {
    return new ParseProfileIntentUseCase(profileRepositoryProvider.get());
  }
}
