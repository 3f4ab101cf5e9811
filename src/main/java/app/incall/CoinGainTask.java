package app.incall;

import android.content.SharedPreferences;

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
        if (ongoingCall != null && ongoingCall != OngoingCall.ONGOING_CALL_NULL && ongoingCall.getState().intValue() == 4) {
            MutableLiveData<BigDecimal> mutableLiveData = CallManager.coinGain;
            BigDecimal bigDecimal = mutableLiveData.getValue();
            if (bigDecimal == null) {
                bigDecimal = BigDecimal.ZERO;
            }
            RemoteConfig remoteConfig = RemoteConfig.instance;
            // Active value first, then the default value, else 0
            e.g.d.i0.r.m_2 handler = RemoteConfig.remoteConfig.h;
            Double activeValue = e.g.d.i0.r.m_2.c(handler.e_4, "coin_gain_minute");
            double coinGainPerMinute;
            if (activeValue != null) {
                handler.a("coin_gain_minute", e.g.d.i0.r.m_2.b(handler.e_4));
                coinGainPerMinute = activeValue;
            } else {
                Double defaultValue = e.g.d.i0.r.m_2.c(handler.f, "coin_gain_minute");
                if (defaultValue != null) {
                    coinGainPerMinute = defaultValue;
                } else {
                    e.g.d.i0.r.m_2.f("coin_gain_minute", "Double");
                    coinGainPerMinute = 0.0;
                }
            }
            BigDecimal add = bigDecimal.add(BigDecimal.valueOf(coinGainPerMinute / 60));
            SharedPreferences sharedPreferences = CallManager.preferences;
            if (sharedPreferences != null) {
                if (sharedPreferences.getLong("SP_COINS_DAILY_CURRENT_COINS", 0L) + add.longValue() > remoteConfig.getMaxDailyCoinGain()) {
                    return;
                }
            }
            mutableLiveData.k(add);
        }
    }
}
