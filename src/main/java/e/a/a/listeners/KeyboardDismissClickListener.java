/*
 * On a row tap, hides the soft keyboard and then opens the contact whose id is stored in the
 * holder's item at this position.
 */
package e.a.a.listeners;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.incall.AppUtils;

public final class KeyboardDismissClickListener implements View.OnClickListener {
  public final ResponseListHolder holder;
  public final int position;

  public KeyboardDismissClickListener(ResponseListHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    ResponseListHolder holder = this.holder;
    int position = this.position;
    Activity ctx = holder.activity;
    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
    View focusedView = ctx.getCurrentFocus();

    if (focusedView == null) {
      // With nothing focused, a new unattached View stands in so there is a non-null view to ask
      // for a window token.
      focusedView = new View(ctx);
    }

    if (imm != null) {
      imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    AppUtils.openContact(holder.activity, holder.items.get(position).contactId);
  }
}
