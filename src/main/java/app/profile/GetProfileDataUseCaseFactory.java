package app.profile;

/**
 * Builds a new use case on each get, with a repository from the provider.
 */
public final class GetProfileDataUseCaseFactory implements l.a.a {
  public final l.a.a<ProfileRepositoryImpl> profileRepositoryProvider;

  public GetProfileDataUseCaseFactory(l.a.a<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public GetProfileDataUseCase get() {
    return new GetProfileDataUseCase(profileRepositoryProvider.get());
  }
}
