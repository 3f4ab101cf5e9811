/*
 * Adds the call's number to the system blocked-numbers list. When the provider returns a row URI,
 * it marks the activity as blocked, redraws its block option, shows a confirmation toast and logs
 * a BLOCK_CALLER analytics event.
 */
package app.dialer.helpers;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.CallDetailsActivity;

public final class BlockCallerRunnable implements Runnable {
  public final CallDetailsActivity activity;

  public BlockCallerRunnable(CallDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    CallDetailsActivity activity = this.activity;
    ContentValues values = new ContentValues();
    values.put(android.provider.BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, activity.callLogItem.getNumber());
    Uri uri = activity.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);

    // A null URI means no row was inserted, so the activity flag, the option label and the toast
    // are all left untouched.
    if (uri != null) {
      activity.isBlocked = true;
      activity.refreshBlockOption();
      Toast.makeText(activity, activity.getString(R.string.numberBlocked, activity.callLogItem.getNumber()), Toast.LENGTH_SHORT).show();
      DialerUtilsKt.getFirebaseAnalytics().logEvent("BLOCK_CALLER", null);
    }
  }
}
