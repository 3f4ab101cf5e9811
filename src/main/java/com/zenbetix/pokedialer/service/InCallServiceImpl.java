/*
 * Receives calls from the telecom framework and keeps CallManager's shared state in step. onCreate
 * wires the context, preferences, wake locks, observers and a one-second coin task, and onDestroy
 * undoes each of them. Every added call becomes an OngoingCall in the CallManager.calls map.
 * Removing the last call of a set credits the coins counted since that set began.
 */
package com.zenbetix.pokedialer.service;

import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.preference.PreferenceManager;

import com.zenbetix.pokedialer.model.OngoingCall;

import app.battle.ExpGainCallback;
import app.billing.purchase.CloudStore;
import app.billing.purchase.ProximityLock;
import app.billing.purchase.ShinyCalls;
import app.dialer.helpers.DialerUtilsKt;
import app.incall.CallManager;

import com.google.firebase.firestore.FieldValue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The telecom in-call service: it sets up CallManager, wraps each call in an OngoingCall, tries for
 * a shiny when a call comes in and credits the coins earned when a call ends.
 */
public class InCallServiceImpl extends InCallService {

    @Override
    public void onCreate() {
        super.onCreate();
        CallManager manager = CallManager.getInstance();
        CallManager.service = this;
        manager.context = this;
        CallManager.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        manager.wakeLocks = new ProximityLock(this);
        // observeForever has no lifecycle owner, so onDestroy removes both observers explicitly.
        CallManager.calls.observeForever(manager.callsObserver);
        CallManager.audioState.observeForever(manager.audioObserver);
        manager.executor = Executors.newSingleThreadScheduledExecutor();
        // The task adds a sixtieth of the per-minute gain, so it runs once a second.
        manager.scheduledTask = manager.executor.scheduleAtFixedRate(CallManager.coinGainTask, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onCallAdded(Call call) {
        OngoingCall ongoingCall = new OngoingCall(call, this);
        // The map is changed in place and then set again, because LiveData only notifies observers
        // on setValue or postValue.
        Map<Call, OngoingCall> calls = CallManager.calls.getValue();
        // a new set of calls counts its coins from zero (the last set's coins were credited)
        if (calls.isEmpty()) CallManager.coinGain.setValue(BigDecimal.ZERO);
        calls.put(call, ongoingCall);
        CallManager.calls.setValue(calls);
        CallManager.isRinging.setValue(call.getState() == Call.STATE_RINGING);
        ShinyCalls.tryFindShiny(ongoingCall, this);
    }

    @Override
    public void onCallRemoved(Call call) {
        // Read before removeCall so that the OngoingCall is still at hand for the toast and the
        // document deletion.
        OngoingCall ongoingCall = CallManager.calls.getValue().get(call);
        CallManager.getInstance().removeCall(call);
        CallManager.isRinging.setValue(false);
        if (ongoingCall != null) {
            ShinyCalls.showDisconnectToast(this, call);
            DialerUtilsKt.deleteGameDocument(ongoingCall);
        }
        // Coins are credited only when no call remains, so every call of one set adds to the same
        // total.
        if (CallManager.calls.getValue().isEmpty()) creditCoins();
    }

    /** Adds the whole coins earned during the calls to the signed-in profile and to today's count. */
    private void creditCoins() {
        // longValue drops the fraction, so a gain of 4.7 credits 4. Zero, a fraction below one, or
        // no signed-in user credits nothing, and coinGain is then reset when the next set of calls
        // begins.
        BigDecimal gained = CallManager.coinGain.getValue();
        long amount = gained == null ? 0L : gained.longValue();
        CloudStore cloudStore = new CloudStore();
        if (amount <= 0 || cloudStore.getCurrentUser() == null) return;
        // The daily counter is raised locally before the server update and stays raised even if
        // that update fails.
        CallManager.preferences.edit().putLong("SP_COINS_DAILY_CURRENT_COINS",
                CallManager.preferences.getLong("SP_COINS_DAILY_CURRENT_COINS", 0L) + amount).apply();
        Map<String, Object> fields = new HashMap<>();
        // FieldValue.increment adds on the server, so concurrent updates to exp and totalExp are
        // not lost.
        fields.put("exp", FieldValue.increment(amount));
        fields.put("totalExp", FieldValue.increment(amount));
        // The callback gets the amount and the showExpGainedCallEnd setting, which defaults to
        // true.
        ExpGainCallback callback = new ExpGainCallback(this,
                CallManager.preferences.getBoolean("showExpGainedCallEnd", true), amount);
        cloudStore.updateDocument("users", cloudStore.getCurrentUser().getUid(), fields)
                .addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFailure);
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        CallManager.audioState.setValue(audioState);
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        CallManager.canAddCall.setValue(canAddCall);
    }

    @Override
    public void onDestroy() {
        CallManager manager = CallManager.getInstance();
        CallManager.calls.removeObserver(manager.callsObserver);
        CallManager.audioState.removeObserver(manager.audioObserver);
        // cancel(false) lets a tick that is already running finish instead of interrupting it.
        if (manager.scheduledTask != null) manager.scheduledTask.cancel(false);
        if (manager.executor != null) manager.executor.shutdown();
        // Releases the wake lock only when it was created and is still held.
        if (manager.wakeLocks != null && manager.wakeLocks.wakeLock != null && manager.wakeLocks.wakeLock.isHeld()) {
            manager.wakeLocks.wakeLock.release();
        }
        CallManager.service = null;
        super.onDestroy();
    }
}
