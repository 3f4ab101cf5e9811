/*
 * Kotlin one-argument callback that shows a localized GDPR failure toast through the hosting
 * settings fragment and returns Unit; the incoming value is cast to String, but its text is not
 * displayed.
 */
package app.dialer.helpers;

import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.SettingsActivity;
import androidx.fragment.app.Fragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;



public final class GdprFailureHandler implements Function1 {
  public final SettingsActivity.SettingsFragment host;

  public GdprFailureHandler(SettingsActivity.SettingsFragment host) {
    this.host = host;
  }

  @Override
  public final Object invoke(Object obj) {
    Fragment host = this.host;
    String message = (String) obj;

    Toast.makeText(host.getContext(), host.getString(R.string.gdprFailure), Toast.LENGTH_SHORT).show();
    return Unit.INSTANCE;
  }
}
