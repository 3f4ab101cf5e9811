package app.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserInfo {

  @Nullable
  public final String email;

  /**
   * The uid is checked at construction but not kept; only the email is stored.
   */
  public UserInfo(@NonNull String uid, String email) {
    f.x.d.j_2.f(uid, "uid");
    this.email = email;
  }
}
