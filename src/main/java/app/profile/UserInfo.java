/*
 * Holds a signed-in user's email, which may be null; the uid is only checked for null.
 */
package app.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {

  @Nullable
  public final String email;

  public UserInfo(@NonNull String uid, String email) {
    Intrinsics.checkNotNullParameter(uid, "uid");
    this.email = email;
  }
}
