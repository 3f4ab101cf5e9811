package app.billing.purchase;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import e.d.a.a.f_2;
import e.d.a.a.h_2;

public final class PurchaseResultCallback implements h_2 {

  public final BillingManager callback;
  public final Purchase purchase;

  public PurchaseResultCallback(BillingManager callback, Purchase purchase) {
    this.callback = callback;
    this.purchase = purchase;
  }

  @Override
  public final void a(f_2 billingResult, String purchaseToken) {
    if (billingResult.a == 0) {
      Log.d(BillingManager.class.getSimpleName(), "Purchase success");
      BillingManager.notifyPurchased(callback, purchase);
    }
  }
}
