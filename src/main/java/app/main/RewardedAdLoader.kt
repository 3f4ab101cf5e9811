/*
 * Loading starts at construction. Reading rewardedAd before an ad is ready returns null and starts
 * another load, so callers must handle null.
 */
package app.main

import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd

/** The market's rewarded ad: [rewardedAd] is the ad when one is loaded, and asks for the next. */
class RewardedAdLoader(context: Context) {
    private val ad: MaxRewardedAd = MaxRewardedAd.getInstance("market_rewarded", context)

    init {
        ad.loadAd()
    }

    val rewardedAd: MaxRewardedAd?
        get() = if (ad.isReady) ad else null.also { ad.loadAd() }
}
