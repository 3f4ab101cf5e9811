package app.battle;

import android.telecom.Call;
import android.telecom.CallAudioState;

import app.incall.CallManager;
import app.ui.keys.KeySetViewModel;

import com.zenbetix.pokedialer.model.OngoingCall;

import f.x.d.w;

import i.q.a0;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Exposes the call state for the in-call screen. Every field is the same holder as in CallManager,
 * so all instances share it.
 */
public final class InCallViewModel extends KeySetViewModel {
    public final a0<CallAudioState> audioState;
    public final a0<Boolean> canAddCall;
    public final a0<Map<Call, OngoingCall>> calls;
    public final a0<BigDecimal> currentCoins;
    public final a0<OngoingCall> primaryCall;
    public final a0<OngoingCall> secondaryCall;
    public final String tag = w.a(InCallViewModel.class).z();

    /**
     * The callHandler argument is only checked. Every value comes from CallManager's static
     * fields.
     */
    public InCallViewModel(CallManager callHandler) {
        super();
        f.x.d.j_2.f(callHandler, "callHandler");
        a0<OngoingCall> primary = CallManager.primaryCall;
        f.x.d.j_2.b(primary, "callHandler.primaryCall");
        this.primaryCall = primary;
        a0<OngoingCall> secondary = CallManager.secondaryCall;
        f.x.d.j_2.b(secondary, "callHandler.secondaryCall");
        this.secondaryCall = secondary;
        a0<Map<Call, OngoingCall>> calls2 = CallManager.calls;
        f.x.d.j_2.b(calls2, "callHandler.calls");
        this.calls = calls2;
        a0<CallAudioState> audio = CallManager.audioState;
        f.x.d.j_2.b(audio, "callHandler.audioState");
        this.audioState = audio;
        a0<Boolean> canAdd = CallManager.canAddCall;
        f.x.d.j_2.b(canAdd, "callHandler.canAddCall");
        this.canAddCall = canAdd;
        a0<BigDecimal> coins = CallManager.currentCoins;
        f.x.d.j_2.b(coins, "callHandler.currentCoins");
        this.currentCoins = coins;
    }

    @Override
    public String logTag() {
        return this.tag;
    }
}
