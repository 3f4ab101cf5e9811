/*
 * Turns a SKU details answer into a purchase screen: it starts the Play billing flow for the first
 * SKU returned, using the shared BillingManager client. The purchase result does not come back
 * here; it arrives at BillingManager.onPurchasesUpdated.
 */
package app.billing.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import com.android.billingclient.api.ProxyBillingActivity;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import org.json.JSONException;

public final class BuyFlowLauncher implements SkuDetailsResponseListener {

  public final LegacyProximityLock manager;
  public final Activity activity;

  public BuyFlowLauncher(LegacyProximityLock manager,
      Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  /**
   * Only the list size decides whether to launch. An empty list does nothing, and with several
   * SKUs only the first is offered. A BillingManager must have been built first, or billingClient
   * is still null.
   */
  @Override public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
    if (skuDetailsList.size() > 0) {
      SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(0);
      ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<SkuDetails>();
      skuDetailsParamsList.add(skuDetails);
      BillingManager.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }
  }
}
