/*
 * Holds profile screen state. pokemonData and trainerData are filled through postValue by the
 * result callbacks. coins mirrors a long stored in the app's default shared preferences. The four
 * use cases are kept as fields for other code to call. The repository parameter is only
 * null-checked and not stored.
 */
package app.profile;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.ui.keys.KeySetViewModel;
import app.list.LoadPokemonProfileUseCase;
import app.list.ProfileUseCase;
import app.trainer.LoadProfileUseCase;
import app.trainer.TrainerDataUseCase;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.trainer.Trainer;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.preference.PreferenceManager;

import com.fredporciuncula.flow.preferences.FlowSharedPreferences;
import com.fredporciuncula.flow.preferences.Preference;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ProfileViewModel extends KeySetViewModel {

  @NonNull
  public final ProfileUseCase getProfilePokemonUseCase;

  @NonNull
  public final LoadProfileUseCase getProfileTrainerUseCase;

  @NonNull
  public final LoadPokemonProfileUseCase setProfilePokemonUseCase;

  @NonNull
  public final TrainerDataUseCase setProfileTrainerUseCase;

  /**
   * The simple class name from Kotlin reflection, which logTag() returns.
   */
  public final String tag;

  @Override
  public String logTag() {
    return this.tag;
  }

  /**
   * Empty until ProfilePokemonSuccessFunction posts a Pokemon.
   */
  @NonNull
  public final MutableLiveData<Pokemon> pokemonData;

  /**
   * Empty until ProfileTrainerSuccessFunction posts a Trainer.
   */
  @NonNull
  public final MutableLiveData<Trainer> trainerData;

  /**
   * Follows later writes to the coin preference key while observed, and reads 0 when the key was
   * never written.
   */
  @NonNull
  public final LiveData<Long> coins;

  public ProfileViewModel(@NonNull App app,
                          @NonNull ProfileRepositoryImpl repositoryImpl,
                          @NonNull ProfileUseCase getProfilePokemon,
                          @NonNull LoadProfileUseCase getProfileTrainer,
                          @NonNull LoadPokemonProfileUseCase setProfilePokemon,
                          @NonNull TrainerDataUseCase setProfileTrainer) {
    // Each check throws before any field is assigned, so a missing dependency fails construction
    // at once.
    Intrinsics.checkNotNullParameter(app, "app");
    Intrinsics.checkNotNullParameter(repositoryImpl, "repositoryImpl");
    Intrinsics.checkNotNullParameter(getProfilePokemon, "getProfilePokemon");
    Intrinsics.checkNotNullParameter(getProfileTrainer, "getProfileTrainer");
    Intrinsics.checkNotNullParameter(setProfilePokemon, "setProfilePokemon");
    Intrinsics.checkNotNullParameter(setProfileTrainer, "setProfileTrainer");
    this.getProfilePokemonUseCase = getProfilePokemon;
    this.getProfileTrainerUseCase = getProfileTrainer;
    this.setProfilePokemonUseCase = setProfilePokemon;
    this.setProfileTrainerUseCase = setProfileTrainer;
    // Computed once per instance, so logTag() does no reflection on each call.
    this.tag = Reflection.getOrCreateKotlinClass(ProfileViewModel.class).getSimpleName();
    this.pokemonData = new MutableLiveData<>();
    this.trainerData = new MutableLiveData<>();
    // Coins: the stored daily coin count, observed as LiveData
    Intrinsics.checkNotNullParameter(app, "context");
    // The app's default preferences file; only values stored there under the key below are seen.
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    // Preference reads run on the IO dispatcher rather than on the caller's thread.
    CoroutineDispatcher dispatcher = Dispatchers.getIO();
    Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
    Intrinsics.checkNotNullParameter(dispatcher, "coroutineContext");
    Intrinsics.checkNotNullParameter("SP_COINS_DAILY_CURRENT_COINS", "key");
    // Default 0L: an absent key yields 0, not null.
    Preference<Long> coinsPreference = new FlowSharedPreferences(preferences, dispatcher).getLong("SP_COINS_DAILY_CURRENT_COINS", 0L);
    // asLiveData starts collecting the preference flow when the LiveData gains an active observer,
    // so updates arrive only while it is observed.
    this.coins = FlowLiveDataConversions.asLiveData(coinsPreference.asFlow());
  }
}
