/*
 * Tapping a quick-response row asks the host screen to edit the response at the position captured
 * when the listener was created.
 */
package e.a.a.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
  public final QuickResponseAdapter host;
  public final int position;

  public ItemClickListener(QuickResponseAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    host.host.editResponse(position);
  }
}
