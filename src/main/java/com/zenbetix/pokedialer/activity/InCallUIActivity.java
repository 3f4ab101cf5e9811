/*
 * Marked @Deprecated. A full-screen call screen that can show over the lock screen. onCreate sets
 * up the window, loads the trainer, registers for InCallUIView button clicks and takes a snapshot
 * of the current calls from CallManager. handleCallState turns an int code into finishing, a
 * quick-response dialog, a keypad dialog or the system dialer. Keypad presses play DTMF tones on
 * the primary call, and onDestroy releases call resources, dismisses open dialogs and cancels the
 * static timer.
 */
package com.zenbetix.pokedialer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.trainer.Trainer;
import com.zenbetix.pokedialer.model.OngoingCall;
import com.zenbetix.pokedialer.view.InCallUIView;

import app.battle.ui.KeypadDialog;
import app.battle.ui.QuickResponseDialog;
import app.incall.AppUtils;
import app.incall.CallManager;
import lib.call.media.resources.CallResourceHolder;

import java.util.ArrayList;
import java.util.Timer;

@Deprecated
public class InCallUIActivity extends AppCompatActivity
        implements InCallUIView.OnButtonClickListener, QuickResponseDialog.ResponseListener, KeypadDialog.KeypadListener {

    public TelecomManager telecomManager;
    public SharedPreferences preferences;
    public Trainer trainer;

    public boolean isPaused = false;

    public CallManager callManager;
    public CallResourceHolder callResourceHolder;
    /**
     * A copy of CallManager.calls taken once in onCreate; later call changes do not update it.
     */
    public ArrayList<OngoingCall> ongoingCalls;

    public QuickResponseDialog callDialog;
    public KeypadDialog infoDialog;

    public InCallUIView callView;
    /**
     * Static, so the timer is shared by every instance, and any instance's onDestroy cancels it.
     */
    public static Timer callTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // requestWindowFeature must come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Lets the screen show over and dismiss the keyguard, turn the display on and keep it on,
        // run fullscreen and ignore cheek presses.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
        );

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);

        App app = (App) getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);

        setContentView(R.layout.activity_incallui);

        trainer = AppUtils.getTrainer(this);

        callView = findViewById(R.id.inCallUi);
        callView.setOnButtonClickListener(this);

        callManager = CallManager.getInstance();
        ongoingCalls = new ArrayList<>(CallManager.calls.getValue().values());
        callResourceHolder = new CallResourceHolder();
    }

    public void handleCallState(int state) {
        // Codes are shifted down by one before matching. For example, state 3 becomes case 2 and
        // finishes only when exactly one call was in the snapshot; states 4, 7 and 8 open the
        // response dialog, the keypad and the dialer; all other values do nothing.
        switch (state - 1) {
            case 2:
                if (ongoingCalls.size() == 1) finish();
                break;
            case 3:
                callDialog = new QuickResponseDialog(this, this);
                callDialog.show();
                break;
            case 6:
                infoDialog = new KeypadDialog(this);
                infoDialog.keyListener = this;
                infoDialog.show();
                break;
            case 7:
                startActivity(new Intent(Intent.ACTION_DIAL));
                break;
        }
    }

    @Override
    public void onKeyPressed(KeypadDialog.KeyValue value) {
        // The key is sent to the primary call as a DTMF tone.
        OngoingCall call = CallManager.primaryCall.getValue();
        // Skips both null and the ONGOING_CALL_NULL sentinel. The tone is stopped right after it
        // starts, so each press sends one short tone.
        if (call != null && call != OngoingCall.ONGOING_CALL_NULL) {
            call.getCall().playDtmfTone(value.symbol);
            call.getCall().stopDtmfTone();
        }
    }

    @Override
    public void onDestroy() {
        // The released flag keeps release from running twice.
        if (!callResourceHolder.released) {
            callResourceHolder.release();
        }

        // Dialogs still showing are dismissed before the activity goes away.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }

        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }

        // Cancelling the static timer here also stops it for any other instance.
        if (callTimer != null) {
            callTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onResponseChosen(String response) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
