/*
 * Singleton referenced by CallManager.coinGainTask. Each run reads primaryCall and posts a growing
 * BigDecimal total to CallManager.coinGain, starting from zero when there is no value yet. The
 * rates and limits come from RemoteConfig.
 */
package app.incall;

import android.content.SharedPreferences;
import android.telecom.Call;

import androidx.lifecycle.MutableLiveData;

import com.zenbetix.pokedialer.model.OngoingCall;

import java.math.BigDecimal;

public final class CoinGainTask implements Runnable {
    public static final CoinGainTask instance = new CoinGainTask();

    // Adds a sixtieth of the configured per-minute coin gain while the primary call is active,
    // unless that would exceed the daily limit.
    @Override
    public final void run() {
        OngoingCall ongoingCall = CallManager.primaryCall.getValue();
        if (ongoingCall != null && ongoingCall != OngoingCall.ONGOING_CALL_NULL && ongoingCall.getState().intValue() == Call.STATE_ACTIVE) {
            MutableLiveData<BigDecimal> mutableLiveData = CallManager.coinGain;
            BigDecimal bigDecimal = mutableLiveData.getValue();
            if (bigDecimal == null) {
                bigDecimal = BigDecimal.ZERO;
            }
            RemoteConfig remoteConfig = RemoteConfig.instance;
            // Active value first, then the default value, else 0
            double coinGainPerMinute = RemoteConfig.remoteConfig.getDouble("coin_gain_minute");
            // Example: with coin_gain_minute at 6, each run adds 0.1, so after 30 runs the total
            // is 3.0.
            BigDecimal add = bigDecimal.add(BigDecimal.valueOf(coinGainPerMinute / 60));
            SharedPreferences sharedPreferences = CallManager.preferences;
            if (sharedPreferences != null) {
                // The cap compares the coins already stored for the day plus only the whole part
                // of the new total, since longValue truncates 2.9 to 2. Without preferences no cap
                // applies. Over the cap, the total stays unchanged.
                if (sharedPreferences.getLong("SP_COINS_DAILY_CURRENT_COINS", 0L) + add.longValue() > remoteConfig.getMaxDailyCoinGain()) {
                    return;
                }
            }
            // postValue is delivered later on the main thread, so a run that follows at once may
            // still read the older total.
            mutableLiveData.postValue(add);
        }
    }
}
