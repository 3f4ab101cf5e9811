/* Stand-in for the AppLovin MAX SDK (not served): told when a rewarded ad has been watched. */
package com.applovin.mediation;

public interface MaxRewardedAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
