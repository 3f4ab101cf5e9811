/*
 * Builds the Google sign-in Intent for a Context. The options start from the default sign-in set
 * and ask for an ID token for the app's web client id and for the user's email. The result is
 * always Either.Right.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.util.either.Either;
import app.core.interactor.UseCase;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.HashSet;

public final class GetGoogleSignInIntentUseCase extends UseCase {

  public final ProfileRepositoryImpl profileRepository;


  @Override
  public Object execute(Object param, Continuation completion) {
    // The parameter must be a Context; any other type throws ClassCastException before anything is
    // built.
    Context context = (Context) param;
    // Only a null check on the repository; the intent does not use it.
    profileRepository.getClass();

    // Builds the sign-in options from the defaults, requesting an id token for the web client id
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(com.zenbetix.pokedialer.R.string.default_web_client_id))
        .requestEmail()
        .build();
    // getSignInIntent only creates the Intent. Launching it and handling its result is left to the
    // caller.
    Intent intent = GoogleSignIn.getClient(context, options).getSignInIntent();
    Intrinsics.checkNotNullExpressionValue(intent, "GoogleSignIn.getClient(\n\u2026uild()\n    ).signInIntent");
    return new Either.Right<>(intent);
  }

  public GetGoogleSignInIntentUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }
}
