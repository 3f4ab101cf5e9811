/*
 * Kotlin function reference to MarketFragment.onRewardUser, run to grant a rewarded ad's payout.
 * It reads the reward size from remote config, may show a review prompt, stores the current time
 * as the last ad date, notifies the fragment's listener and logs an analytics event. When a user
 * is signed in, it also increments that user's counters in the cloud store and shows the result
 * through ExpGainCallback.
 */
package app.market;

import com.google.firebase.firestore.FieldValue;

import org.threeten.bp.LocalDateTime;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.purchase.CloudStore;
import app.billing.purchase.ProfileRepository;
import app.dialer.helpers.DialerUtilsKt;
import app.incall.RemoteConfig;



import java.util.HashMap;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class RewardUserFunction extends FunctionReference implements Function0 {
    public RewardUserFunction(MarketFragment marketFragment) {
        super(0, marketFragment);
    }

    @Override
    public final String getName() {
        return "onRewardUser";
    }

    @Override
    public final String getSignature() {
        return "onRewardUser()V";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MarketFragment.class);
    }

    @Override
    public Object invoke() {
        MarketFragment fragment = (MarketFragment) this.receiver;
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        long reward = RemoteConfig.remoteConfig.getLong("ad_reward_reward");
        SharedPreferences pref = fragment.pref;
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        DialerUtilsKt.showReviewPromptIfNeeded(pref, childFragmentManager);
        // commit writes synchronously, so the ad timer that AppUtils reads sees the new date at
        // once; LocalDateTime.toString gives ISO-8601 text.
        fragment.pref.edit().putString("SP_LAST_SHOWN_AD_DATE", LocalDateTime.now().toString()).commit();
        MarketFragment.MarketListener rewardListener = fragment.listener;
        // With no listener attached, the reward notification is skipped.
        if (rewardListener != null) {
            rewardListener.onRewarded();
        }
        FirebaseAnalytics analytics = DialerUtilsKt.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putDouble("value", reward);
        analytics.logEvent("COINS_EARNED_AD", bundle);
        CloudStore store = new ProfileRepository();
        Long exp = reward;
        ProfileRepository.ResultCallback callback = new ExpGainCallback(fragment);
        // Without a signed-in user, nothing is written and no toast appears.
        if (store.getCurrentUser() != null && store.getCurrentUser() != null) {
            HashMap<String, Object> map = new HashMap<>();
            // FieldValue.increment makes Firestore add the reward on the server, so concurrent
            // updates are not lost; a reward of 50 adds 50 to both exp and totalExp.
            map.put("exp", FieldValue.increment(exp));
            map.put("totalExp", FieldValue.increment(exp));
            map.put("watchedAds", FieldValue.increment(1L));
            // The server fills in this timestamp, not the device clock.
            map.put("lastWatchedAdTimestamp", FieldValue.serverTimestamp());
            store.updateDocument("users", store.getCurrentUser().getUid(), map).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFailure);
        }
        return Unit.INSTANCE;
    }
}
