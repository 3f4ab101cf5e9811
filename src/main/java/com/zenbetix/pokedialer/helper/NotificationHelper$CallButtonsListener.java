package com.zenbetix.pokedialer.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbetix.pokedialer.model.OngoingCall;

import app.incall.CallManager;

/**
 * Receives the call notification's button taps. Only the accept action answers the call; every
 * other non-null action hangs up.
 */
public class NotificationHelper$CallButtonsListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) return;
        OngoingCall ongoingCall = CallManager.getInstance().primaryCall.getValue();
        // With no primary call, both buttons do nothing.
        if (ongoingCall == null) return;
        if (intent.getAction().equals("com.example.pokedialer.CALL_ACCEPT")) {
            ongoingCall.answer();
            // Opens the in-call screen only after answering, never after a hang-up.
            CallManager.getInstance().launchInCallUi();
        } else {
            ongoingCall.hangup();
        }
    }
}
