/* Stand-in for the AppLovin MAX SDK (not served): the reward of a rewarded ad. */
package com.applovin.mediation;

public interface MaxReward {
}
