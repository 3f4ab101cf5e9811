package app.main

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** Listens to a rewarded ad and runs [onRewarded] when the user has earned the reward. */
class AdLoadListener(private val onRewarded: Function0<*>) : MaxRewardedAdListener {
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        onRewarded()
    }
}
