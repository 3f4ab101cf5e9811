/*
 * Provider that builds a new UnlockTrainerUseCase on each get, taking the profile repository from
 * the wrapped provider at that moment.
 */
package app.trainer;

import app.profile.ProfileRepositoryImpl;
import javax.inject.Provider;

public final class ModelFactory implements Provider {
  public final Provider<ProfileRepositoryImpl> provider;

  public ModelFactory(Provider<ProfileRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return new UnlockTrainerUseCase(provider.get());
  }
}
