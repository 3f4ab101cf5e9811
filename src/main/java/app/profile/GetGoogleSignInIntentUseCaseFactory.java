/*
 * Provider that creates a new GetGoogleSignInIntentUseCase for each get() call, resolving the
 * repository from the injected provider at that time.
 */
package app.profile;

import javax.inject.Provider;

public final class GetGoogleSignInIntentUseCaseFactory implements Provider {
  public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;

  public GetGoogleSignInIntentUseCaseFactory(
      Provider<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetGoogleSignInIntentUseCase get() {
    return new GetGoogleSignInIntentUseCase(profileRepositoryProvider.get());
  }
}
