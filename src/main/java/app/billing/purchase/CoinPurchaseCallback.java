/*
 * Last step of an exp purchase. Once Play confirms the consume, it tells BillingManager's
 * listeners and logs a virtual-currency event to Firebase Analytics with the exp amount as its
 * value. ExpUpdateCallback creates it after the Firestore exp increment has succeeded.
 */
package app.billing.purchase;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialer.helpers.DialerUtilsKt;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class CoinPurchaseCallback implements ConsumeResponseListener {

  public final ExpUpdateCallback expCallback;
  public final Purchase purchase;
  public final Long exp;

  public CoinPurchaseCallback(ExpUpdateCallback expCallback, Purchase purchase, Long exp) {
    this.expCallback = expCallback;
    this.purchase = purchase;
    this.exp = exp;
  }

  @Override
  public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    // On any other response code nothing happens. Listeners hear no failure, and the exp already
    // written to Firestore stays.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      Log.d(BillingManager.class.getSimpleName(), "Purchase success");
      BillingManager.notifyPurchased(expCallback.owner, purchase);
      // Unboxing is safe from null because BillingManager checks exp before this object is built.
      // For example, exp 500 is logged as value 500.0.
      long value = exp;
      FirebaseAnalytics analytics = DialerUtilsKt.getFirebaseAnalytics();
      Bundle bundle = new Bundle();
      bundle.putDouble("value", value);
      bundle.putString("virtual_currency_name", "Coin");
      analytics.logEvent("BUY_VIRTUAL_CURRENCY", bundle);
    }
  }
}
