/*
 * Reacts to the reward callback of an AppLovin MAX rewarded ad. The reward runs before the reload,
 * so a failing reload cannot lose it; the cast assumes the ad is a MaxRewardedAd.
 */
package app.main

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Listens to a rewarded ad: runs [onRewarded] when the user has earned the reward, then loads the
 * next ad.
 */
class AdLoadListener(private val onRewarded: Function0<*>) : MaxRewardedAdListener {
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        onRewarded()
        (ad as MaxRewardedAd).loadAd()
    }
}
