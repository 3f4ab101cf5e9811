package app.profile;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.util.either.Either;
import app.core.interactor.UseCase;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a Google sign-in Intent for the given Context. It only ever returns Right; a failed
 * option check throws instead.
 */
public final class GetGoogleSignInIntentUseCase extends UseCase {

  public final ProfileRepositoryImpl profileRepository;


  @Override
  public Object execute(Object param, Continuation completion) {
    Context context = (Context) param;
    profileRepository.getClass();

    // Builds the sign-in options from the defaults, requesting an id token for the web client id
    GoogleSignInOptions defaultOptions = GoogleSignInOptions.r;
    new HashSet<>();
    new HashMap<>();
    Objects.requireNonNull(defaultOptions, "null reference");
    // The scopes are copied into a new set, so adding to them leaves the shared defaults
    // unchanged.
    HashSet scopes = new HashSet<>(defaultOptions.u);
    boolean firstOption = defaultOptions.x;
    boolean secondOption = defaultOptions.y;
    String serverClientId = defaultOptions.z;
    Account account = defaultOptions.v;
    String optionText = defaultOptions.A;
    Map<Integer, e.g.b.b.b.a.e.c.a> extensions = GoogleSignInOptions.K(defaultOptions.B);
    String extraText = defaultOptions.C;
    scopes.add(GoogleSignInOptions.n);
    // The client id comes from the string resource and replaces any server id held by the
    // defaults.
    String clientId = context.getString(com.zenbetix.pokedialer.R.string.default_web_client_id);
    e.g.b.b.c.a.e(clientId);
    // Passes only when the defaults carry no server id or the same one as the resource; otherwise
    // the shown message is reported.
    e.g.b.b.c.a.b(serverClientId == null || serverClientId.equals(clientId), "two different server client ids provided");
    if (scopes.contains(GoogleSignInOptions.q)) {
      Scope replacedScope = GoogleSignInOptions.p;
      if (scopes.contains(replacedScope)) {
        scopes.remove(replacedScope);
      }
    }
    // A scope was added above, so the set is never empty here and this branch always runs.
    if (account == null || !scopes.isEmpty()) {
      scopes.add(GoogleSignInOptions.o);
    }
    // The list is copied from a HashSet, so the scope order follows set iteration, not insertion.
    GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, firstOption,
        secondOption, clientId, optionText, extensions, extraText);
    e.g.b.b.b.a.e.a client = new e.g.b.b.b.a.e.a(context, options);
    Intrinsics.checkNotNullExpressionValue(client, "GoogleSignIn.getClient(\n\u2026client_id)).build()\n    )");

    // Picks the sign-in intent for the client's implementation
    Context clientContext = client.a_4;
    Intent intent;
    // Case 2 uses the intent as built; the other two cases differ only in the action they set on
    // it.
    switch (e.g.b.b.b.a.e.h_2.a_4[client.d() - 1]) {
      case 1:
        {
          GoogleSignInOptions clientOptions = client.c_3;
          e.g.b.b.b.a.e.c.h_2.a.a("getFallbackSignInIntent()");
          intent = e.g.b.b.b.a.e.c.h_2.a(clientContext, clientOptions);
          intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
          break;
        }
      case 2:
        intent = e.g.b.b.b.a.e.c.h_2.a(clientContext, client.c_3);
        break;
      default:
        {
          GoogleSignInOptions clientOptions = client.c_3;
          e.g.b.b.b.a.e.c.h_2.a.a("getNoImplementationSignInIntent()");
          intent = e.g.b.b.b.a.e.c.h_2.a(clientContext, clientOptions);
          intent.setAction("com.google.android.gms.auth.NO_IMPL");
          break;
        }
    }
    Intrinsics.checkNotNullExpressionValue(intent, "GoogleSignIn.getClient(\n\u2026uild()\n    ).signInIntent");
    // Every switch branch assigns the intent, so this is always reached with one.
    return new Either.Right<>(intent);
  }

  public GetGoogleSignInIntentUseCase(@NonNull ProfileRepositoryImpl profileRepository) {
    Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
    this.profileRepository = profileRepository;
  }
}
