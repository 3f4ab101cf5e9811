package app.trainer;

import app.profile.ProfileRepositoryImpl;

public final class ModelFactory implements l.a.a {
  public final l.a.a<ProfileRepositoryImpl> provider;

  public ModelFactory(l.a.a<ProfileRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Each call builds a fresh UnlockTrainerUseCase from whatever the provider returns at that
    // moment.
    return new UnlockTrainerUseCase(provider.get());
  }
}
