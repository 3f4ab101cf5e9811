/*
 * Gets the result of the Firestore write that added a purchase's exp to the user document. On
 * success it consumes the purchase and hands on to CoinPurchaseCallback. On failure it logs the
 * message, tells listeners of an error and leaves the purchase unconsumed.
 */
package app.billing.purchase;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.ConsumeParams;

public class ExpUpdateCallback implements ProfileRepository.ResultCallback {

  public final BillingManager owner;
  public final Purchase purchase;
  public final Long exp;

  public ExpUpdateCallback(BillingManager owner, Purchase purchase, Long exp) {
    this.owner = owner;
    this.purchase = purchase;
    this.exp = exp;
  }

  @Override public void onSuccess(Object v) {
    // The write result carries no value; the cast only records that.
    Void unused = (Void) v;
    String purchaseToken = purchase.getPurchaseToken();
    if (purchaseToken != null) {
      String token = purchaseToken;
      ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();
      BillingManager.billingClient.consumeAsync(params, new CoinPurchaseCallback(this, purchase, exp));
    } else {
      // A null token throws instead of notifying, so listeners hear neither success nor failure.
      throw new IllegalArgumentException("Purchase token must be set");
    }
  }

  @Override public void onFailure(Exception o) {
    if (o != null && o.getLocalizedMessage() != null) {
      Log.d(BillingManager.class.getSimpleName(), o.getLocalizedMessage());
    }
    BillingManager.notifyError(owner);
  }
}
