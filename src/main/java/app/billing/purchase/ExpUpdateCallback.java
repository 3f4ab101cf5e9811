package app.billing.purchase;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import e.d.a.a.g;

public class ExpUpdateCallback implements ProfileRepository.ResultCallback {

  public final BillingManager owner;
  public final Purchase purchase;
  public final Long exp;

  public ExpUpdateCallback(BillingManager owner, Purchase purchase, Long exp) {
    this.owner = owner;
    this.purchase = purchase;
    this.exp = exp;
  }

  @Override public void onResult(Object v) {
    Void unused = (Void) v;
    String purchaseToken = purchase.a();
    if (purchaseToken != null) {
      g params = new g();
      String token = purchaseToken;
      params.a = token;
      BillingManager.billingClient.a(params, new CoinPurchaseCallback(this, purchase, exp));
    } else {
      throw new IllegalArgumentException("Purchase token must be set");
    }
  }

  @Override public void onError(Exception o) {
    if (o != null && o.getLocalizedMessage() != null) {
      Log.d(BillingManager.class.getSimpleName(), o.getLocalizedMessage());
    }
    BillingManager.notifyError(owner);
  }
}
