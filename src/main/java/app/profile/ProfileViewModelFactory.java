/*
 * Provider that creates a new ProfileViewModel on each get() call, resolving all six dependencies
 * from their providers at that moment. Each field feeds one constructor argument in the same
 * order.
 */
package app.profile;

import app.list.LoadPokemonProfileUseCase;
import app.list.ProfileUseCase;
import app.trainer.LoadProfileUseCase;
import app.trainer.TrainerDataUseCase;

import com.zenbetix.pokedialer.App;
import javax.inject.Provider;

public final class ProfileViewModelFactory implements Provider {
  /**
   * Adding a view model dependency means adding a field here, a constructor parameter, and an
   * argument in get() at the matching position.
   */
  public final Provider<App> appProvider;
  public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;
  public final Provider<ProfileUseCase> getProfilePokemonUseCaseProvider;
  public final Provider<LoadProfileUseCase> getProfileTrainerUseCaseProvider;
  public final Provider<LoadPokemonProfileUseCase> setProfilePokemonUseCaseProvider;
  public final Provider<TrainerDataUseCase> setProfileTrainerUseCaseProvider;

  public ProfileViewModelFactory(Provider<App> appProvider,
                                 Provider<ProfileRepositoryImpl> profileRepositoryProvider,
                                 Provider<ProfileUseCase> getProfilePokemonUseCaseProvider,
                                 Provider<LoadProfileUseCase> getProfileTrainerUseCaseProvider,
                                 Provider<LoadPokemonProfileUseCase> setProfilePokemonUseCaseProvider,
                                 Provider<TrainerDataUseCase> setProfileTrainerUseCaseProvider) {
    this.appProvider = appProvider;
    // Passed on even though the view model only checks it for null.
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.getProfilePokemonUseCaseProvider = getProfilePokemonUseCaseProvider;
    this.getProfileTrainerUseCaseProvider = getProfileTrainerUseCaseProvider;
    this.setProfilePokemonUseCaseProvider = setProfilePokemonUseCaseProvider;
    this.setProfileTrainerUseCaseProvider = setProfileTrainerUseCaseProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are resolved left to right on each call. Whether an instance is shared or new
    // depends on each provider's own binding.
    return new ProfileViewModel(appProvider.get(), profileRepositoryProvider.get(), getProfilePokemonUseCaseProvider.get(), getProfileTrainerUseCaseProvider.get(), setProfilePokemonUseCaseProvider.get(), setProfileTrainerUseCaseProvider.get());
  }
}
