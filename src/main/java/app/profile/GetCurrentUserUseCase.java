/*
 * Reports the signed-in Firebase user as an Either. Right holds a UserInfo built from the uid and
 * email, or null when nobody is signed in. Left holds an ExceptionFailure when a runtime exception
 * is thrown while the auth state is read. The injected repository is kept, but the user is read
 * directly from FirebaseAuth.
 */
package app.profile;

import androidx.annotation.NonNull;

import app.core.failure.Failure;
import app.util.either.Either;
import app.core.interactor.UseCase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GetCurrentUserUseCase extends UseCase {

  public final ProfileRepositoryImpl profileRepository;


  @Override
  public Object execute(Object param, Continuation completion) {
    ProfileRepositoryImpl profileRepository = this.profileRepository;
    // Calling getClass() here only forces a null check on the repository. Nothing else uses it in
    // this method.
    profileRepository.getClass();
    Either result;
    try {
      FirebaseAuth auth = FirebaseAuth.getInstance();
      Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
      FirebaseUser authUser = auth.getCurrentUser();
      UserInfo user;
      if (authUser != null) {
        String uid = authUser.getUid();
        Intrinsics.checkNotNullExpressionValue(uid, "authUser.uid");
        String email = authUser.getEmail();
        user = new UserInfo(uid, email);
      } else {
        // No signed-in user is not an error: the result is Right(null), so callers must handle a
        // null inside a successful result.
        user = null;
      }
      result = new Either.Right<>(user);
    } catch (RuntimeException exception) {
      // Any RuntimeException, including one from a failed uid not-null check, becomes Left.
      // Checked exceptions are not caught here.
      Failure.ExceptionFailure failure = new Failure.ExceptionFailure(exception, null);
      result = new Either.Left<>(failure);
    }
    return result;
  }


  public GetCurrentUserUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }
}
