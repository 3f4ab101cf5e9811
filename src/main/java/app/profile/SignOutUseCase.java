package app.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.interactor.UseCase;

public final class SignOutUseCase extends UseCase {

  public final ProfileRepositoryImpl profileRepository;


  /**
   * The param must be a Context for the repository sign-out; other types throw ClassCastException
   * here.
   */
  @Override
  public Object execute(Object param, f.v.d completion) {
    Context context = (Context) param;
    return this.profileRepository.signOut(context, completion);
  }

  public SignOutUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    f.x.d.j_2.f(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }
}
