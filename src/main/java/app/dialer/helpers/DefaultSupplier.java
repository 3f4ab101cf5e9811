package app.dialer.helpers;

import com.zenbetix.pokedialer.activity.SettingsActivity;

public final class DefaultSupplier implements f.x.c.a {
  /**
   * A single shared instance, since the class holds no state.
   */
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  /**
   * Always returns null.
   */
  @Override
  public final Object c() {
    int requestCode = SettingsActivity.SettingsFragment.NO_REQUEST;
    return null;
  }
}
