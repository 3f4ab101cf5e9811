/*
 * Opens the market page inside MainActivity and checks its rows, the rewarded ad, and how
 * purchases change the signed-in player's cloud profile. With no store the page shows two rows,
 * the second being the ad row, and reports a generic failure. Purchases are handed straight to
 * BillingManager.onPurchasesUpdated as hand-built Purchase objects, while each pack's coin count
 * comes from the cloud's products/rareCandies document. player() signs in a user and gives it a
 * starting count in both exp and totalExp, the two fields a coin pack raises.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import app.billing.purchase.BillingManager;
import app.incall.RemoteConfig;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenbetix.pokedialer.features.main.MainActivity;
import com.zenbetix.pokedialer.features.market.MarketActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The market: its rows, the rewarded ad, and purchases reaching the profile. */
public class MarketTest extends AppTest {

    /**
     * Switches the pager to the market page and settles, so its list is bound before any row is
     * read.
     */
    private MainActivity market() throws InterruptedException {
        MainActivity main = main();
        click(main.findViewById(R.id.market));
        settle();
        return main;
    }

    /**
     * Reads rows from whatever fragment the pager currently shows, so it must follow market().
     */
    private static List<View> marketRows(MainActivity main) {
        return rows(main.viewPager.currentFragment.requireView().findViewById(R.id.recycler_view_market));
    }

    /**
     * The coin count is part of the sign-in seed, so players with different counts get different
     * accounts.
     */
    private String player(long coins) throws Exception {
        String uid = signIn("market-" + coins, "market@example.com");
        Map<String, Object> profile = new HashMap<>();
        profile.put("exp", coins);
        profile.put("totalExp", coins);
        setProfile(uid, profile);
        return uid;
    }

    @Test
    public void withNoStoreTheMarketShowsTheAdRowAndSaysTheProductsAreUnavailable() throws Exception {
        List<View> rows = marketRows(market());
        assertEquals(2, rows.size());
        // Row 1 is the ad row; its title must begin with the ad text.
        assertTrue(((TextView) rows.get(1).findViewById(R.id.title)).getText().toString().startsWith("Watch an ad"));
        assertEquals(app.getString(R.string.genericFailure), ShadowToast.getTextOfLatestToast());
        // Started on its own, MarketActivity must still host a page in its fragment container.
        MarketActivity activity = start(MarketActivity.class, new android.content.Intent());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
    }

    @Test
    public void watchingTheRewardedAdCreditsCoinsAndStartsTheTimer() throws Exception {
        String uid = player(100);
        MainActivity main = market();
        click(marketRows(main).get(1).findViewById(R.id.layout));
        settle();
        // The reward comes from remote config rather than a fixed number, so the totals follow it:
        // with reward r the coins go 100, then 100 + r, then 100 + 2r.
        long reward = RemoteConfig.remoteConfig.getLong("ad_reward_reward");
        assertEquals(100 + reward, ((Number) profile(uid).get("exp")).longValue());
        assertEquals(1L, ((Number) profile(uid).get("watchedAds")).longValue());
        assertNotNull(prefs().getString("SP_LAST_SHOWN_AD_DATE", null));
        // until the timer runs out, another tap does nothing
        click(marketRows(main).get(1).findViewById(R.id.layout));
        assertEquals(100 + reward, ((Number) profile(uid).get("exp")).longValue());
        // once it has run out, the next ad is ready
        prefs().edit().putString("SP_LAST_SHOWN_AD_DATE", "2020-01-01T00:00").commit();
        click(marketRows(main).get(1).findViewById(R.id.layout));
        assertEquals(100 + 2 * reward, ((Number) profile(uid).get("exp")).longValue());
    }

    @Test
    public void signedOutTheAdAsksToSignInFirst() throws Exception {
        MainActivity main = market();
        // With no signed-in user the ad row shows a text dialog instead of an ad, and its positive
        // button starts the sign-in screen for a result.
        click(marketRows(main).get(1).findViewById(R.id.layout));
        assertEquals(app.getString(R.string.signinFirstPurchase),
                ((app.battle.ui.TextDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive));
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * The order id and token both derive from the sku, so each purchase is distinct and the
     * payments entry can be matched by "order-rare_candy_1".
     */
    private static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"orderId\":\"order-" + sku + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":false}", "signature");
    }

    @Test
    public void aBoughtCoinPackAndTheShinyCharmReachTheProfile() throws Exception {
        String uid = player(10);
        Map<String, Object> packs = new HashMap<>();
        packs.put("rare_candy_1", 500L);
        // The pack's coin count is read from this cloud document; await blocks until the write
        // completes, so the manager sees it.
        await(FirebaseFirestore.getInstance().collection("products").document("rareCandies").set(packs));
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        BillingManager manager = new BillingManager(app);
        manager.onPurchasesUpdated(ok, List.of(purchase("rare_candy_1")));
        settle();
        Map<String, Object> profile = profile(uid);
        // 10 starting coins plus the pack's 500 give 510 in both counters, and the order is
        // recorded as the first payment.
        assertEquals(510L, ((Number) profile.get("exp")).longValue());
        assertEquals(510L, ((Number) profile.get("totalExp")).longValue());
        assertEquals("order-rare_candy_1", ((Map<?, ?>) ((List<?>) profile.get("payments")).get(0)).get("orderId"));

        // The shiny charm has no coin entry; instead it sets the shinyCharm flag.
        manager.onPurchasesUpdated(ok, List.of(purchase("shiny_charm")));
        settle();
        assertEquals(Boolean.TRUE, profile(uid).get("shinyCharm"));

        // a pack the store does not price is reported as a failed purchase
        manager.onPurchasesUpdated(ok, List.of(purchase("rare_candy_9")));
        settle();
        assertEquals(app.getString(R.string.purchaseFailure), ShadowToast.getTextOfLatestToast());
        // exp stays at 510, so the failed purchase leaves the coins untouched.
        assertEquals(510L, ((Number) profile(uid).get("exp")).longValue());
    }
}
