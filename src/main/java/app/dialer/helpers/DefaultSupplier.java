/*
 * A shared, stateless Kotlin no-argument function whose invoke reads a settings request-code
 * constant and always returns null.
 */
package app.dialer.helpers;

import com.zenbetix.pokedialer.activity.SettingsActivity;
import kotlin.jvm.functions.Function0;

public final class DefaultSupplier implements Function0 {
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  @Override
  public final Object invoke() {
    int requestCode = SettingsActivity.SettingsFragment.NO_REQUEST;
    return null;
  }
}
