/*
 * Performs the action of a tapped call-details option, chosen by the option's id. Id 0 copies the
 * number to the clipboard, 1 opens the dialer with the number filled in, 2 deletes every call
 * grouped under the entry and closes the screen, and 7 or 8 toggles whether the number is blocked;
 * any other id does nothing. Blocking is posted to the main thread through BlockCallerRunnable,
 * while unblocking runs inline.
 */
package e.a.a.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.view.View;
import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.CallDetailsActivity;
import com.zenbetix.pokedialer.model.CallLogItem;
import com.zenbetix.pokedialer.model.CallOption;

import app.dialer.helpers.BlockCallerRunnable;
import app.dialer.helpers.DialerUtilsKt;
import app.incall.AppUtils;
import android.content.pm.PackageManager;

public final class CallOptionClickListener implements View.OnClickListener {
  public final CallOptionAdapter adapter;
  public final CallOption option;

  public CallOptionClickListener(CallOptionAdapter adapter, CallOption option) {
    this.adapter = adapter;
    this.option = option;
  }

  @Override
  public final void onClick(View view) {
    CallOptionAdapter adapter = this.adapter;
    CallOption option = this.option;
    CallOptionAdapter.CallOptionHost host = adapter.host;

    int callId = option.getId();
    CallDetailsActivity cda = (CallDetailsActivity) host;

    if (callId != 0) {
      if (callId != 1) {
        if (callId != 2) {
          if (callId == 7 || callId == 8) {
              if (cda.isBlocked) {
                  int unblockNumber = BlockedNumberContract.unblock(cda, cda.callLogItem.getNumber());
                  // unblock returns how many entries were removed, so 0 leaves the flag, the
                  // option and the toast unchanged.
                  if (unblockNumber > 0) {
                      cda.isBlocked = false;
                      cda.refreshBlockOption();

                      Toast.makeText(cda, cda.getString(R.string.numberUnblocked, cda.callLogItem.getNumber()), Toast.LENGTH_SHORT).show();

                      DialerUtilsKt.getFirebaseAnalytics().logEvent("UNBLOCK_CALLER", null);
                  }
              } else {
                  Handler handler = new Handler(Looper.getMainLooper());
                  handler.post(new BlockCallerRunnable(cda));
              }
          }

        } else {
          for (CallLogItem callLog : cda.callLogItem.getCalls()) {

            // The permission is checked on every pass; if it is missing, the method returns at
            // once, so no further rows are deleted and the screen stays open.
            if (cda.checkSelfPermission(Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED)
              return;

            // Each row is deleted by its _ID, with the id concatenated into the selection text.
            cda.getContentResolver().delete(
                    CallLog.Calls.CONTENT_URI,
                    CallLog.Calls._ID + "=" + callLog.getId(),
                    null
            );
          }

          cda.finish();
        }
      } else {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the number into a dialer; the user still places the call.
        callIntent.setData(Uri.parse("tel:" + cda.callLogItem.getNumber()));
        cda.startActivity(callIntent);
      }
    } else {
      AppUtils.copyToClipboard(cda, cda.callLogItem.getNumber());
    }
  }
}
