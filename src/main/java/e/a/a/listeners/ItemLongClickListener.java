/*
 * Long-pressing a quick-response row asks the host screen to delete the response at the captured
 * position, returning true so the press is consumed.
 */
package e.a.a.listeners;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
  public final QuickResponseAdapter host;
  public final int position;

  public ItemLongClickListener(QuickResponseAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View view) {
    host.host.deleteResponse(position);
    return true;
  }
}
