package app.profile;

import app.list.LoadPokemonProfileUseCase;
import app.list.ProfileUseCase;
import app.trainer.LoadProfileUseCase;
import app.trainer.TrainerDataUseCase;

import com.zenbetix.pokedialer.App;

/**
 * Builds a new ProfileViewModel on every get and caches nothing, so how long dependencies live
 * depends on the providers passed in.
 */
public final class ProfileViewModelFactory implements l.a.a {
  public final l.a.a<App> appProvider;
  public final l.a.a<ProfileRepositoryImpl> profileRepositoryProvider;
  public final l.a.a<ProfileUseCase> getProfilePokemonUseCaseProvider;
  public final l.a.a<LoadProfileUseCase> getProfileTrainerUseCaseProvider;
  public final l.a.a<LoadPokemonProfileUseCase> setProfilePokemonUseCaseProvider;
  public final l.a.a<TrainerDataUseCase> setProfileTrainerUseCaseProvider;

  public ProfileViewModelFactory(l.a.a<App> appProvider,
                                 l.a.a<ProfileRepositoryImpl> profileRepositoryProvider,
                                 l.a.a<ProfileUseCase> getProfilePokemonUseCaseProvider,
                                 l.a.a<LoadProfileUseCase> getProfileTrainerUseCaseProvider,
                                 l.a.a<LoadPokemonProfileUseCase> setProfilePokemonUseCaseProvider,
                                 l.a.a<TrainerDataUseCase> setProfileTrainerUseCaseProvider) {
    this.appProvider = appProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.getProfilePokemonUseCaseProvider = getProfilePokemonUseCaseProvider;
    this.getProfileTrainerUseCaseProvider = getProfileTrainerUseCaseProvider;
    this.setProfilePokemonUseCaseProvider = setProfilePokemonUseCaseProvider;
    this.setProfileTrainerUseCaseProvider = setProfileTrainerUseCaseProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Each provider is read once per call, in constructor parameter order; the four use case types
    // differ, so a swapped pair will not compile.
    return new ProfileViewModel(appProvider.get(), profileRepositoryProvider.get(), getProfilePokemonUseCaseProvider.get(), getProfileTrainerUseCaseProvider.get(), setProfilePokemonUseCaseProvider.get(), setProfileTrainerUseCaseProvider.get());
  }
}
