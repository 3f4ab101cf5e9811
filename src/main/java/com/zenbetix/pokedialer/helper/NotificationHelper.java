/*
 * Broadcast receivers for notification actions. One answers or ends the primary call kept by
 * CallManager. The other deletes the content row whose URI arrives as an extra. Both ignore
 * broadcasts that lack what they need.
 */
package com.zenbetix.pokedialer.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenbetix.pokedialer.model.OngoingCall;

import app.incall.CallManager;

/**
 * The receivers of the app's notifications.
 */
public final class NotificationHelper {

    /**
     * Receives the call notification's button taps. Only the accept action answers the call; every
     * other non-null action hangs up.
     */
    public static class CallButtonsListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;
            // Reads the LiveData's current value directly, so the tap acts on whichever call is
            // primary when the broadcast arrives.
            OngoingCall ongoingCall = CallManager.getInstance().primaryCall.getValue();
            // With no primary call, both buttons do nothing.
            if (ongoingCall == null || ongoingCall == OngoingCall.ONGOING_CALL_NULL) return;
            if (intent.getAction().equals("com.example.pokedialer.CALL_ACCEPT")) {
                ongoingCall.answer();
                // Opens the in-call screen only after answering, never after a hang-up.
                CallManager.getInstance().launchInCallUi();
            } else {
                ongoingCall.hangup();
            }
        }
    }

    public static class DismissShinyUnlockNotification extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String uri = intent.getStringExtra("EXTRA_SHINY_UNLOCK_DISMISS_IMAGE_URI");
            // Without the URI extra there is nothing to delete, so the broadcast is ignored.
            if (uri == null) return;
            // With null selection arguments, the URI alone decides what is removed.
            context.getContentResolver().delete(Uri.parse(uri), null, null);
        }
    }
}
