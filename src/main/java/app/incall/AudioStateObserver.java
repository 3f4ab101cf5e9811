package app.incall;

import android.telecom.CallAudioState;

import androidx.lifecycle.Observer;

/**
 * Sends every audio route change to updateWakeLock with a null call, so the manager falls back to
 * the current primary call.
 */
public final class AudioStateObserver implements Observer<CallAudioState> {
    public final CallManager manager;

    public AudioStateObserver(CallManager callManager) {
        this.manager = callManager;
    }

    @Override
    public final void onChanged(CallAudioState callAudioState) {
        this.manager.updateWakeLock(null);
    }
}
