package app.profile;

/**
 * Builds a new use case on each get, using whatever repository the provider returns.
 */
public final class ParseProfileIntentUseCaseFactory implements l.a.a {
  public final l.a.a<ProfileRepositoryImpl> profileRepositoryProvider;

  public ParseProfileIntentUseCaseFactory(l.a.a<ProfileRepositoryImpl> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ParseProfileIntentUseCase get() {
    return new ParseProfileIntentUseCase(profileRepositoryProvider.get());
  }
}
