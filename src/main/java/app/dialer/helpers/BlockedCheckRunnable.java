/*
 * Appends a block or unblock entry to the call-details option list, but only when the app is the
 * default dialer and the current user may block numbers.
 */
package app.dialer.helpers;

import android.provider.BlockedNumberContract;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.CallDetailsActivity;
import com.zenbetix.pokedialer.model.CallOption;

import e.a.a.listeners.CallOptionAdapter;

public final class BlockedCheckRunnable implements Runnable {
  public final CallDetailsActivity activity;

  public BlockedCheckRunnable(CallDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    CallDetailsActivity activity = this.activity;
    boolean isDefaultDialer = DialerUtilsKt.isDefaultDialer(activity);
    boolean canBlock = BlockedNumberContract.canCurrentUserBlockNumbers(activity);
    if (isDefaultDialer && canBlock) {
      // Stores the current blocked state on the activity so the option's label and the click
      // listener's block/unblock branch agree.
      activity.isBlocked = BlockedNumberContract.isBlocked(activity, activity.callLogItem.getNumber());
      // Id 7 is one of the two ids that CallOptionClickListener routes to blocking or unblocking.
      CallOption option = new CallOption(7, R.drawable.ic_block_black_24dp);
      option.setText(activity.getString(activity.isBlocked ? R.string.unblockThisCaller : R.string.blockThisCaller));
      CallOptionAdapter adapter = activity.optionsAdapter;
      adapter.options.add(option);
      adapter.notifyItemInserted(adapter.options.size() - 1);
    }
  }
}
