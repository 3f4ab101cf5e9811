/*
 * Keeps call state in static LiveData that the service, the in-call activity and CoinGainTask
 * share. Changes to the calls map reach CallsObserver, which runs refreshCallState. That method
 * picks a primary call by state priority and refreshes the foreground notification through the
 * service. It launches the UI for dialing calls, updates the proximity lock and posts a secondary
 * call. Audio route changes go through AudioStateObserver straight to updateWakeLock. The context
 * must be set before a refresh posts a notification, because it is dereferenced without a null
 * check on those paths.
 */
package app.incall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telecom.Call;
import android.telecom.CallAudioState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.billing.purchase.ProximityLock;
import app.dialer.helpers.DialerUtilsKt;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.inCall.InCallActivity;
import com.zenbetix.pokedialer.model.OngoingCall;
import com.zenbetix.pokedialer.service.InCallServiceImpl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class CallManager {
    /**
     * Maps each telecom Call to its wrapper. removeCall edits this same map in place and reposts
     * it, so observers always receive this instance.
     */
    public static final MutableLiveData<Map<Call, OngoingCall>> calls = new MutableLiveData(new HashMap());
    public static final MutableLiveData<BigDecimal> coinGain;
    public static final Runnable coinGainTask;
    public static final MutableLiveData<CallAudioState> audioState;
    public static final MutableLiveData<OngoingCall> primaryCall = new MutableLiveData();
    public static final MutableLiveData<OngoingCall> secondaryCall = new MutableLiveData();
    public static final MutableLiveData<Boolean> isRinging;
    public static final MutableLiveData<Boolean> canAddCall = new MutableLiveData<>();
    public static InCallActivity activity;
    public static CallManager instance;
    public static InCallServiceImpl service;
    public Context context;
    /**
     * These observers are only created here. Whatever registers them decides when refreshCallState
     * and updateWakeLock start running.
     */
    public final Observer<CallAudioState> audioObserver = new AudioStateObserver(this);
    public final Observer<Map<Call, OngoingCall>> callsObserver = new CallsObserver(this);
    public ScheduledExecutorService executor;
    public ScheduledFuture<?> scheduledTask;
    public static SharedPreferences preferences;
    /**
     * Holds the proximity wake lock. While it is null, updateWakeLock does nothing.
     */
    public ProximityLock wakeLocks;

    /**
     * Creates the shared instance on the first call. CallManagerFactory.get builds other instances
     * that are never stored in this field.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Returns true only when an activity is registered and is neither destroyed nor finishing.
     * Callers check isStarted on their own.
     */
    public static boolean isInCallActivityVisible() {
        InCallActivity inCallActivity = activity;
        if (inCallActivity == null || inCallActivity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public void launchInCallUi() {
        // Starts the in-call screen when no usable activity exists or it has not started. With no
        // context set, nothing happens.
        if (!isInCallActivityVisible() || !activity.isStarted) {
            Context context = this.context;
            if (context != null) {
                Intent intent = new Intent(context, InCallActivity.class);
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }
    }

    static {
        MutableLiveData mutableLiveData = new MutableLiveData();
        audioState = mutableLiveData;
        isRinging = new MutableLiveData();
        coinGain = new MutableLiveData();
        coinGainTask = CoinGainTask.instance;
    }

    /**
     * Returns the first call that differs from the argument, checking in this order: active, held,
     * second held, disconnecting, disconnected. It returns null when none is found. With a null
     * argument it returns the first call that exists. For example, if only active call A exists
     * and A is passed, every later check finds nothing, so the result is null.
     */
    public final OngoingCall getOtherCall(OngoingCall ongoingCall) {
        if (!(getActiveCall() == null || getActiveCall() == ongoingCall)) {
            return getActiveCall();
        }
        if (!(getHeldCall() == null || getHeldCall() == ongoingCall)) {
            return getHeldCall();
        }
        if (!(getSecondHeldCall() == null || getSecondHeldCall() == ongoingCall)) {
            return getSecondHeldCall();
        }
        if (!(getPendingCall() == null || getPendingCall() == ongoingCall)) {
            return getPendingCall();
        }
        if (getDisconnectedCall() == null || getDisconnectedCall() == ongoingCall) {
            return null;
        }
        return getDisconnectedCall();
    }

    public final OngoingCall getActiveCall() {
        return findCallByState(Call.STATE_ACTIVE);
    }

    public final OngoingCall getHeldCall() {
        return findCallByState(Call.STATE_HOLDING);
    }

    /**
     * Counts non-conferenced held calls in map iteration order and returns the second one. The
     * counter starts at 1, the first match raises it to 2, and the next match is returned. With
     * held calls A and B it returns whichever of them the map yields second.
     */
    public final OngoingCall getSecondHeldCall() {
        if (calls.getValue() != null) {
            int heldCount = 1;
            for (OngoingCall ongoingCall : calls.getValue().values()) {
                if (ongoingCall.getState().intValue() == Call.STATE_HOLDING) {
                    if (!ongoingCall.isConferenced()) {
                        if (heldCount != 1) {
                            return ongoingCall;
                        }
                        heldCount++;
                    } else {
                        continue;
                    }
                }
            }
        }
        return null;
    }

    public final OngoingCall getPendingCall() {
        return findCallByState(Call.STATE_DISCONNECTING);
    }

    public final OngoingCall getDisconnectedCall() {
        return findCallByState(Call.STATE_DISCONNECTED);
    }

    /**
     * When the map is empty, the activity is finished and the service leaves the foreground. The
     * method still goes on, finds no call and posts the null sentinel to both slots. The map value
     * is assumed non-null here.
     */
    public void refreshCallState() {
        OngoingCall ongoingCall;
        if (calls.getValue().isEmpty()) {
            if (isInCallActivityVisible()) {
                activity.finish();
            }
            InCallServiceImpl inCallServiceImpl = service;
            if (inCallServiceImpl != null) {
                inCallServiceImpl.stopForeground(true);
            }
        }
        // Ringing calls come first, then dialing and connecting ones, then any other call
        if (findCallByState(Call.STATE_RINGING) != null) {
            ongoingCall = findCallByState(Call.STATE_RINGING);
        } else if (findCallByState(Call.STATE_DIALING) != null) {
            ongoingCall = findCallByState(Call.STATE_DIALING);
        } else if (findCallByState(Call.STATE_CONNECTING) != null) {
            ongoingCall = findCallByState(Call.STATE_CONNECTING);
        } else {
            // When no call is ringing, dialing or connecting, this takes the first call from
            // getOtherCall's order, starting with the active call.
            ongoingCall = getOtherCall(null) != null ? getOtherCall(null) : null;
        }
        int intValue;
        if (ongoingCall == null) {
            // Both slots receive the ONGOING_CALL_NULL sentinel instead of null, so observers can
            // tell "no call" apart from "never set".
            primaryCall.postValue(OngoingCall.ONGOING_CALL_NULL);
            secondaryCall.postValue(OngoingCall.ONGOING_CALL_NULL);
            return;
        } else {
            primaryCall.postValue(ongoingCall);
            intValue = ongoingCall.getState().intValue();
            // Notifications are updated only while the service is set. The incoming-call path
            // passes 2 where the others pass 0, and it posts only when the in-call screen is not
            // visible and started. Connecting and disconnected calls leave the current
            // notification unchanged.
            if (service != null) {
                Context context;
                if (intValue == Call.STATE_DIALING) {
                    context = this.context;
                    DialerUtilsKt.buildCallNotification(context, service, "com.sampledev.pokedialer.notification_channel.outgoing_calls", 0, context.getString(R.string.notification_outgoing_call_title, new Object[]{ongoingCall.getCallerName()}));
                } else if (intValue == Call.STATE_RINGING) {
                    if (!isInCallActivityVisible() || !activity.isStarted) {
                        context = this.context;
                        DialerUtilsKt.buildCallNotification(context, service, "com.sampledev.pokedialer.notification_channel.incoming_calls", 2, context.getString(R.string.notification_incoming_call_title, new Object[]{ongoingCall.getCallerName()}));
                    }
                } else if (intValue == Call.STATE_HOLDING) {
                    context = this.context;
                    DialerUtilsKt.buildCallNotification(context, service, "com.sampledev.pokedialer.notification_channel.ongoing_calls", 0, context.getString(R.string.notification_on_hold_call_title, new Object[]{ongoingCall.getCallerName()}));
                } else if (intValue == Call.STATE_ACTIVE) {
                    context = this.context;
                    DialerUtilsKt.buildCallNotification(context, service, "com.sampledev.pokedialer.notification_channel.ongoing_calls", 0, context.getString(R.string.notification_ongoing_call_title, new Object[]{ongoingCall.getCallerName()}));
                }
            }
            intValue = ongoingCall.getState().intValue();
            if (intValue == Call.STATE_DIALING) {
                // Only a dialing primary call opens the UI from here. Ringing calls rely on the
                // notification path above.
                launchInCallUi();
            }
            updateWakeLock(ongoingCall);
            // Passing the primary call makes sure the secondary slot never holds the same call.
            OngoingCall otherCall = getOtherCall(ongoingCall);
            if (otherCall != null) {
                secondaryCall.postValue(otherCall);
                return;
            }
        }
        secondaryCall.postValue(OngoingCall.ONGOING_CALL_NULL);
    }

    /**
     * Tears down and reposts only when the call was in the map. An unknown call causes no repost
     * and no refresh.
     */
    public void removeCall(Call call) {
        if (calls.getValue() != null) {
            Map<Call, OngoingCall> map = calls.getValue();
            if (map != null) {
                OngoingCall ongoingCall = map.remove(call);
                if (ongoingCall != null) {
                    ongoingCall.tearDown();
                    calls.postValue(map);
                }
            }
        }
    }

    /**
     * Returns the first non-conferenced call in the given state, in HashMap iteration order, so
     * ties between calls in one state have no fixed winner.
     */
    public final OngoingCall findCallByState(int i) {
        if (calls.getValue() == null) {
            return null;
        }
        Iterable<OngoingCall> iterable = calls.getValue().values();
        for (OngoingCall ongoingCall : iterable) {
            if (ongoingCall.getState().intValue() == i && !ongoingCall.isConferenced()) {
                return ongoingCall;
            }
        }
        return null;
    }

    /**
     * Falls back to the primary call when given null or the sentinel. It does nothing unless the
     * lock, a real call and an audio state are all present.
     */
    public final void updateWakeLock(OngoingCall ongoingCall) {
        if ((ongoingCall == null || ongoingCall == OngoingCall.ONGOING_CALL_NULL) && primaryCall.getValue() != null) {
            ongoingCall = primaryCall.getValue();
        }
        if (this.wakeLocks != null && ongoingCall != null && ongoingCall != OngoingCall.ONGOING_CALL_NULL && audioState.getValue() != null) {
            int intValue = ongoingCall.getState().intValue();
            int route = audioState.getValue().getRoute();
            ProximityLock proximityLock = this.wakeLocks;
            // Hold the lock only for dialing, active or connecting calls routed to the earpiece
            boolean holdLock = (intValue == Call.STATE_DIALING || intValue == Call.STATE_ACTIVE || intValue == Call.STATE_CONNECTING) && route == CallAudioState.ROUTE_EARPIECE;
            if (holdLock) {
                if (proximityLock.wakeLock != null && !proximityLock.wakeLock.isHeld()) {
                    proximityLock.wakeLock.acquire();
                }
            } else if (proximityLock.wakeLock != null && proximityLock.wakeLock.isHeld()) {
                proximityLock.wakeLock.release(0);
            }
        }
    }
}
