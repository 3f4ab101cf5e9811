/*
 * Receives a Uri from AppUtils, starts a share activity for it from the profile fragment, then
 * logs a PROFILE_SHARE analytics event.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;

import app.dialer.helpers.DialerUtilsKt;
import app.incall.AppUtils;

public final class ProfileShareListener implements AppUtils.UriCallback {
  public final ProfileFragment view;

  public ProfileShareListener(ProfileFragment view) {this.view = view;}


  @Override public final void onResult(Uri data) {
    final Intent shareIntent =
        AppUtils.createShareIntent(data);
    this.view.startActivity(shareIntent);
    // The event is logged only after startActivity returns, so an exception there skips it.
    DialerUtilsKt.getFirebaseAnalytics().logEvent("PROFILE_SHARE", null);
  }
}
