package app.incall;

import android.telecom.Call;

import androidx.lifecycle.Observer;

import com.zenbetix.pokedialer.model.OngoingCall;

import java.util.Map;

/**
 * Ignores the map it is given and runs refreshCallState, which rereads the shared calls LiveData,
 * on every change.
 */
public final class CallsObserver implements Observer<Map<Call, OngoingCall>> {
    public final CallManager manager;

    public CallsObserver(CallManager callManager) {
        this.manager = callManager;
    }

    @Override
    public final void onChanged(Map<Call, OngoingCall> map) {
        this.manager.refreshCallState();
    }
}
