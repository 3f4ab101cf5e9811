package com.zenbetix.pokedialer.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NotificationHelper$DismissShinyUnlockNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String uri = intent.getStringExtra("EXTRA_SHINY_UNLOCK_DISMISS_IMAGE_URI");
        // Without the URI extra there is nothing to delete, so the broadcast is ignored.
        if (uri == null) return;
        context.getContentResolver().delete(Uri.parse(uri), null, null);
    }
}
