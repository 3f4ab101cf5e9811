/*
 * Consume listener for the shiny charm purchase. When Play reports the consume as OK, it logs the
 * success and tells BillingManager's listeners.
 */
package app.billing.purchase;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class PurchaseResultCallback implements ConsumeResponseListener {

  public final BillingManager callback;
  public final Purchase purchase;

  public PurchaseResultCallback(BillingManager callback, Purchase purchase) {
    this.callback = callback;
    this.purchase = purchase;
  }

  @Override
  public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    // Other response codes end silently, with the shinyCharm flag already set in Firestore.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      Log.d(BillingManager.class.getSimpleName(), "Purchase success");
      BillingManager.notifyPurchased(callback, purchase);
    }
  }
}
