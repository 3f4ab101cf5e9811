package app.dialer.helpers;

import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.SettingsActivity;

import f.s;
import f.x.c.l_2;

import i.n.b.m_2;

public final class GdprFailureHandler implements l_2 {
  public final SettingsActivity.SettingsFragment host;

  public GdprFailureHandler(SettingsActivity.SettingsFragment host) {
    this.host = host;
  }

  /**
   * Shows the fixed failure string whatever message is passed in.
   */
  @Override
  public final Object p(Object obj) {
    m_2 host = this.host;
    String message = (String) obj;

    Toast.makeText(host.w(), host.Q(R.string.gdprFailure), Toast.LENGTH_SHORT).show();
    // Returns the same constant on every call.
    return s.a;
  }
}
