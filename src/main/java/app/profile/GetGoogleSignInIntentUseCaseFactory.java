package app.profile;

/**
 * Builds a new use case on each get, using the repository from the provider.
 */
public final class GetGoogleSignInIntentUseCaseFactory implements l.a.a {
  public final l.a.a<ProfileRepositoryImpl> profileRepositoryProvider;

  public GetGoogleSignInIntentUseCaseFactory(
      l.a.a<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetGoogleSignInIntentUseCase get() {
    return new GetGoogleSignInIntentUseCase(profileRepositoryProvider.get());
  }
}
