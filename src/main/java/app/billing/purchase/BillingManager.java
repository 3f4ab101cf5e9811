package app.billing.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import e.d.a.a.f_2;
import e.d.a.a.g;
import e.d.a.a.i_2;
import e.d.a.a.u;
import e.g.b.b.m.f0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingManager implements i_2, e.d.a.a.d {

  public static e.d.a.a.a billingClient;

  public static ArrayList<BillingListener> listeners = new ArrayList<>();

  public BillingManager(Context context) {
    if (billingClient == null) {
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      billingClient = new e.d.a.a.b(null, context, this);
    }
  }

  public static void notifyError(BillingManager manager) {
    for (BillingListener listener : listeners) {
      listener.onPurchaseFailed();
    }
  }

  public static void notifyPurchased(BillingManager manager, Purchase purchase) {
    for (BillingManager.BillingListener listener1 : listeners) {
      listener1.onPurchased(purchase.b());
    }
  }

  public final void processPurchase(final Purchase purchase) {
    boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
    if (purchased && !purchase.c.optBoolean("acknowledged", true)) {
      if (purchase.b().equals("shiny_charm")) {

        CloudStore repository = new ProfileRepository();
        final ProfileRepository.ResultCallback<Void> callback = new ProfileRepository.ResultCallback<Void>() {
          @Override public void onResult(Void value) {
            String purchaseToken = purchase.a();
            if (purchaseToken == null) {
              throw new IllegalArgumentException("Purchase token must be set");
            }
            g params = new g();
            params.a = purchaseToken;
            billingClient.a(params, new PurchaseResultCallback(BillingManager.this, purchase));
          }

          @Override public void onError(Exception exception) {
            if (exception != null && exception.getLocalizedMessage() != null) {
              Log.d(BillingManager.class.getSimpleName(), exception.getLocalizedMessage());
            }
            notifyError(BillingManager.this);
          }
        };
        if (repository.getCurrentUser() != null) {
          HashMap<String, Object> fields = new HashMap<>();
          fields.put("shinyCharm", Boolean.TRUE);
          repository.updateDocument("users", repository.getCurrentUser().getUid(), fields)
              .f(callback::onResult).d(callback::onError);
        }
        return;
      }
      CloudStore repository = new ProfileRepository();
      final ProfileRepository.ResultCallback<Map<String, Object>> callback =
          new ProfileRepository.ResultCallback<Map<String, Object>>() {
            @Override public void onResult(Map<String, Object> value) {
              Long exp = (Long) value.get(purchase.b());
              if (exp == null) {
                notifyError(BillingManager.this);
              } else {
                CloudStore expRepository = new ProfileRepository();
                String orderId = purchase.c.optString("orderId");
                ProfileRepository.ResultCallback expCallback = new ExpUpdateCallback(BillingManager.this, purchase, exp);
                if (expRepository.getCurrentUser() != null && expRepository.getCurrentUser() != null) {
                  HashMap<String, Object> fields = new HashMap<>();
                  fields.put("exp", e.g.d.y.k_2.c(exp));
                  fields.put("totalExp", e.g.d.y.k_2.c(exp));
                  HashMap<String, Object> payment = new HashMap<>();
                  payment.put("exp", exp);
                  payment.put("orderId", orderId);
                  fields.put("payments", e.g.d.y.k_2.a(payment));
                  fields.put("lastPaymentTimestamp", e.g.d.y.k_2.a);
                  expRepository.updateDocument("users", expRepository.getCurrentUser().getUid(), fields)
                      .f(expCallback::onResult).d(expCallback::onError);
                }
              }
            }

            @Override public void onError(Exception exception) {
              notifyError(BillingManager.this);
              if (exception != null && exception.getLocalizedMessage() != null) {
                Log.d(BillingManager.class.getSimpleName(), exception.getLocalizedMessage());
              }
            }
          };
      e.g.b.b.m.i_2<e.g.d.y.g> task = repository.firestore.a("products").a("rareCandies").b();
      ProfileSnapshotListener snapshotListener = new ProfileSnapshotListener(callback);
      f0 taskImpl = (f0) task;
      Executor executor = e.g.b.b.m.k_2.a;
      taskImpl.g(executor, snapshotListener);
      taskImpl.e(executor, callback::onError);
    }
  }

  public void d(f_2 billingResult) {
    if (billingResult.a == 0) {
      e.d.a.a.b client = (e.d.a.a.b) billingClient;
      Purchase.a purchasesResult;

      if (!client.b()) {
        purchasesResult = new Purchase.a(u.j, null);
      } else if (TextUtils.isEmpty("inapp")) {
        e.g.b.b.h.m.a.b("BillingClient", "Please provide a valid SKU type.");
        purchasesResult = new Purchase.a(u.e, null);
      } else {
        Future future = client.g(new e.d.a.a.n_2(client, "inapp"), 5000L, null);

        try {
          purchasesResult = (Purchase.a) future.get(5000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | CancellationException timeoutException) {
          purchasesResult = new Purchase.a(u.k, null);
        } catch (Exception exception) {
          purchasesResult = new Purchase.a(u.h, null);
        }
      }

      List<Purchase> purchases = purchasesResult.a;
      if (purchases != null && purchases.size() > 0) {
        for (Purchase purchase : purchases) {
          this.processPurchase(purchase);
        }
      }
    }
  }

  public void e(f_2 billingResult, List<Purchase> purchases) {
    if (billingResult.a == 0 && purchases != null) {
      for (Purchase purchase : purchases) {
        this.processPurchase(purchase);
      }
    }
  }

  public interface BillingListener {

    void onPurchased(String productId);

    void onPurchaseFailed();
  }
}
