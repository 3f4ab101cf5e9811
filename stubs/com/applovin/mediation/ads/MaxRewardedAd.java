/*
 * Stand-in for the AppLovin MAX SDK (not served): one rewarded ad per ad unit. Loading succeeds at
 * once; showing a loaded ad plays nothing and completes it, so its listener is rewarded. A shown
 * ad must be loaded again.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd implements MaxAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAdListener listener;
    private boolean ready;

    /**
     * The context is ignored here, whereas the SDK uses it.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd();
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        if (listener != null) listener.onUserRewarded(this, new MaxReward() { });
    }
}
