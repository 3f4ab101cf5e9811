/*
 * Hands a sign-in result Intent to the repository's suspending signIn and returns its result
 * unchanged, so any suspension and the outcome come from the repository.
 */
package app.profile;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.core.interactor.UseCase;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ParseProfileIntentUseCase extends UseCase {

  public final ProfileRepositoryImpl profileRepository;


  @Override
  public Object execute(Object param, Continuation completion) {
    // A parameter that is not an Intent throws ClassCastException.
    Intent intent = (Intent) param;
    return this.profileRepository.signIn(intent, completion);
  }

  public ParseProfileIntentUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }
}
