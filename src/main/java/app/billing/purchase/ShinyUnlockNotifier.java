/*
 * Once an image URI is ready, it adds a Share action and a dismiss broadcast to a prepared
 * notification builder, then posts the notification. One value taken from the clock serves as the
 * notification id and as the request code of both PendingIntents. Each post therefore gets its own
 * id, and its intents do not replace the extras of earlier ones.
 */
package app.billing.purchase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.helper.NotificationHelper;

import app.incall.AppUtils;

public final class ShinyUnlockNotifier implements AppUtils.UriCallback {

  public final Context context;
  public final Notification.Builder builder;

  public ShinyUnlockNotifier(Context context, Notification.Builder builder) {
    this.context = context;
    this.builder = builder;
  }

  @Override public final void onResult(Uri uri) {

    Context context = this.context;
    Notification.Builder builder = this.builder;
    // Casting the millisecond clock to int keeps its low 32 bits, so the value can be negative and
    // repeats about every 49.7 days (2^32 ms). Posts made at different milliseconds still get
    // different ids.
    int currentTimeMillis = (int) System.currentTimeMillis();
    // The same request code is also used for the broadcast below. There is no clash, because an
    // activity PendingIntent and a broadcast PendingIntent are kept apart.
    PendingIntent activity = PendingIntent.getActivity(context, currentTimeMillis, AppUtils.createShareIntent(uri), 134217728 | PendingIntent.FLAG_IMMUTABLE);
    Notification.Action action = new Notification.Action.Builder(Icon.createWithResource(context, R.drawable.ic_launch_black_24dp),
        context.getString(R.string.share), activity).build();
    builder.addAction(action);
    // The URI goes along as a string extra, so the dismiss receiver knows which image belongs to
    // the swiped-away notification.
    builder.setDeleteIntent(PendingIntent.getBroadcast(context, currentTimeMillis,
        new Intent(context, NotificationHelper.DismissShinyUnlockNotification.class)
            .putExtra("EXTRA_SHINY_UNLOCK_DISMISS_IMAGE_URI", uri.toString()), 134217728 | PendingIntent.FLAG_IMMUTABLE));
    builder.build();
    NotificationManager systemService = context.getSystemService(NotificationManager.class);
    // If the NotificationManager service is unavailable, nothing is posted.
    if (systemService != null) {
      systemService.notify(currentTimeMillis, builder.build());
    }
  }
}
