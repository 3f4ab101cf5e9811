/*
 * Exposes call state held by CallManager to the in-call screen as LiveData: the primary and
 * secondary calls, the call map, the audio state, whether a call can be added, and coins gained.
 * Each field is the same LiveData object held in CallManager's static fields, not a copy.
 * Observers here therefore see every update CallManager posts, and a value set here reaches every
 * other observer of that field.
 */
package app.battle;

import android.telecom.Call;
import android.telecom.CallAudioState;

import app.incall.CallManager;
import app.ui.keys.KeySetViewModel;

import com.zenbetix.pokedialer.model.OngoingCall;



import java.math.BigDecimal;
import java.util.Map;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class InCallViewModel extends KeySetViewModel {
    public final MutableLiveData<CallAudioState> audioState;
    public final MutableLiveData<Boolean> canAddCall;
    public final MutableLiveData<Map<Call, OngoingCall>> calls;
    public final MutableLiveData<BigDecimal> currentCoins;
    public final MutableLiveData<OngoingCall> primaryCall;
    public final MutableLiveData<OngoingCall> secondaryCall;
    /**
     * Resolves to the simple class name and is returned by logTag.
     */
    public final String tag = Reflection.getOrCreateKotlinClass(InCallViewModel.class).getSimpleName();

    public InCallViewModel(CallManager callHandler) {
        super();
        // The argument is only null-checked; every value below is read from CallManager's static
        // fields, so all instances share the same LiveData.
        Intrinsics.checkNotNullParameter(callHandler, "callHandler");
        MutableLiveData<OngoingCall> primary = CallManager.primaryCall;
        Intrinsics.checkNotNullExpressionValue(primary, "callHandler.primaryCall");
        this.primaryCall = primary;
        MutableLiveData<OngoingCall> secondary = CallManager.secondaryCall;
        Intrinsics.checkNotNullExpressionValue(secondary, "callHandler.secondaryCall");
        this.secondaryCall = secondary;
        MutableLiveData<Map<Call, OngoingCall>> calls2 = CallManager.calls;
        Intrinsics.checkNotNullExpressionValue(calls2, "callHandler.calls");
        this.calls = calls2;
        MutableLiveData<CallAudioState> audio = CallManager.audioState;
        Intrinsics.checkNotNullExpressionValue(audio, "callHandler.audioState");
        this.audioState = audio;
        MutableLiveData<Boolean> canAdd = CallManager.canAddCall;
        Intrinsics.checkNotNullExpressionValue(canAdd, "callHandler.canAddCall");
        this.canAddCall = canAdd;
        // currentCoins is CallManager's coinGain field under another name.
        MutableLiveData<BigDecimal> coins = CallManager.coinGain;
        Intrinsics.checkNotNullExpressionValue(coins, "callHandler.currentCoins");
        this.currentCoins = coins;
    }

    @Override
    public String logTag() {
        return this.tag;
    }
}
