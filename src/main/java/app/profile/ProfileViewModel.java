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

import m.a.i0;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Holds the profile pokemon, trainer and daily coin count for the profile screen; the four use
 * cases are kept for callers to run.
 */
public final class ProfileViewModel extends KeySetViewModel {

  @NonNull
  public final ProfileUseCase getProfilePokemonUseCase;

  @NonNull
  public final LoadProfileUseCase getProfileTrainerUseCase;

  @NonNull
  public final LoadPokemonProfileUseCase setProfilePokemonUseCase;

  @NonNull
  public final TrainerDataUseCase setProfileTrainerUseCase;

  public final String tag;

  @Override
  public String logTag() {
    return this.tag;
  }

  /**
   * Written only by the profile and refresh pokemon success callbacks.
   */
  @NonNull
  public final MutableLiveData<Pokemon> pokemonData;

  /**
   * Written only by the profile and refresh trainer success callbacks.
   */
  @NonNull
  public final MutableLiveData<Trainer> trainerData;

  @NonNull
  public final LiveData<Long> coins;

  public ProfileViewModel(@NonNull App app,
                          @NonNull ProfileRepositoryImpl repositoryImpl,
                          @NonNull ProfileUseCase getProfilePokemon,
                          @NonNull LoadProfileUseCase getProfileTrainer,
                          @NonNull LoadPokemonProfileUseCase setProfilePokemon,
                          @NonNull TrainerDataUseCase setProfileTrainer) {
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
    // The tag is derived from ProfileViewModel once, so logTag never recomputes it.
    this.tag = Reflection.getOrCreateKotlinClass(ProfileViewModel.class).getSimpleName();
    this.pokemonData = new MutableLiveData<>();
    this.trainerData = new MutableLiveData<>();
    // Coins: the stored daily coin count, observed as LiveData
    Intrinsics.checkNotNullParameter(app, "context");
    // Coins are read from the app's shared preferences, so the key below must match wherever the
    // daily count is written.
    SharedPreferences preferences = i.v.j_2.a(app);
    m.a.z dispatcher = i0.b_4;
    Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
    Intrinsics.checkNotNullParameter(dispatcher, "coroutineContext");
    Intrinsics.checkNotNullParameter(preferences, "$this$keyFlow");
    m.a.x1.c keyFlow = f.a.a.a.t0.m.o1.c.postValue(new e.n.a.f_2(preferences, null));
    Intrinsics.checkNotNullParameter("SP_COINS_DAILY_CURRENT_COINS", "key");
    // 0L is passed as the default; the Long type must match how the count is stored, or reading it
    // fails.
    e.n.a.d coinsPreference = new e.n.a.e_2("SP_COINS_DAILY_CURRENT_COINS", 0L, keyFlow, preferences, dispatcher);
    m.a.x1.c sourceFlow = coinsPreference.a;
    e.n.a.a mappedFlow = new e.n.a.a(sourceFlow, coinsPreference);
    e.n.a.c startAction = new e.n.a.c(null);
    m.a.x1.h_2 startedFlow = new m.a.x1.h_2(mappedFlow, startAction);
    e.n.a.b valueFlow = new e.n.a.b(startedFlow, coinsPreference);
    // When the buffer is full the oldest value is dropped, so a slow observer gets the latest
    // count instead of holding up the writer.
    m.a.w1.e_2 overflow = m.a.w1.e_2.DROP_OLDEST;
    this.coins = i.q.i_2.a(f.a.a.a.t0.m.o1.c.H((Object) valueFlow instanceof m.a.x1.m.g
        ? f.a.a.a.t0.m.o1.c.I((m.a.x1.m.g) (Object) valueFlow, null, 0, overflow, 1, null)
        : new m.a.x1.m.e_2<>(valueFlow, null, 0, overflow, 2), dispatcher), null, 0L, 3);
  }
}
