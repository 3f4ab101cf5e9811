/*
 * Stateless provider, reachable through INSTANCE, that returns a new ProfileRepositoryImpl on
 * every get() call.
 */
package app.profile;

import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Provider {
  public static final ProfileRepositoryFactory INSTANCE = new ProfileRepositoryFactory();

  @Override
  public ProfileRepositoryImpl get() {
    return new ProfileRepositoryImpl();
  }
}
