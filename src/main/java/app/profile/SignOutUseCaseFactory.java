package app.profile;

/**
 * Builds a new use case on each get, with a repository from the provider.
 */
public final class SignOutUseCaseFactory implements l.a.a {
  public final l.a.a<ProfileRepositoryImpl> profileRepositoryProvider;

  public SignOutUseCaseFactory(l.a.a<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public SignOutUseCase get() {
    return new SignOutUseCase(profileRepositoryProvider.get());
  }
}
