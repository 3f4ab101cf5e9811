package app.profile;

/**
 * Builds a new use case on each get, with a repository from the provider.
 */
public final class GetCurrentUserUseCaseFactory implements l.a.a {
  public final l.a.a<ProfileRepositoryImpl> profileRepositoryProvider;

  public GetCurrentUserUseCaseFactory(l.a.a<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetCurrentUserUseCase get() {
    return new GetCurrentUserUseCase(profileRepositoryProvider.get());
  }
}
