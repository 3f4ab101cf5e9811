package app.market;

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
        long reward = RemoteConfig.remoteConfig.c("ad_reward_reward");
        SharedPreferences pref = fragment.pref;
        FragmentManager childFragmentManager = fragment.u();
        DialerUtilsKt.onAdRewarded(pref, childFragmentManager);
        fragment.pref.edit().putString("SP_LAST_SHOWN_AD_DATE", p.a.a.f_2.M().toString()).commit();
        MarketFragment.RewardListener rewardListener = fragment.rewardListener;
        if (rewardListener != null) {
            rewardListener.onRewarded();
        }
        FirebaseAnalytics analytics = DialerUtilsKt.getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putDouble("value", reward);
        analytics.logEvent("COINS_EARNED_AD", bundle);
        CloudStore store = new ProfileRepository();
        Long exp = reward;
        ProfileRepository.ResultCallback callback = new ExpGainCallback(fragment);
        if (store.getCurrentUser() != null && store.getCurrentUser() != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("exp", e.g.d.y.k_2.c(exp));
            map.put("totalExp", e.g.d.y.k_2.c(exp));
            map.put("watchedAds", e.g.d.y.k_2.c(1L));
            map.put("lastWatchedAdTimestamp", e.g.d.y.k_2.a);
            store.update("users", store.getCurrentUser().getUid(), map).f(callback::onSuccess).d(callback::onFailure);
        }
        return Unit.INSTANCE;
    }
}
