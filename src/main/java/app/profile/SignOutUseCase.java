/*
 * Signs the user out by passing a Context to the repository's suspending signOut and returning its
 * result unchanged.
 */
package app.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.interactor.UseCase;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SignOutUseCase extends UseCase {

  public final ProfileRepositoryImpl profileRepository;


  @Override
  public Object execute(Object param, Continuation completion) {
    // A parameter that is not a Context throws ClassCastException.
    Context context = (Context) param;
    return this.profileRepository.signOut(context, completion);
  }

  public SignOutUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }
}
