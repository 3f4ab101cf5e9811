/*
 * Takes Play Billing purchases, records their effect in Firestore for the signed-in user, then
 * consumes them and tells registered listeners. The BillingClient is static and built by the first
 * instance, so all instances and the helper callbacks share it, along with the static listener
 * list. Purchases reach processPurchase from onPurchasesUpdated, or from a query of owned in-app
 * purchases once setup finishes. The "shiny_charm" product sets a flag on the user document and is
 * consumed through PurchaseResultCallback. Any other product gets its exp amount from the
 * products/rareCandies document and adds it to the user through ExpUpdateCallback, which then
 * consumes the purchase through CoinPurchaseCallback.
 */
package app.billing.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

  /**
   * Built once by the first constructor given a non-null Context. Later instances reuse it, so its
   * purchase listener stays the instance that built it. Before any BillingManager exists this
   * field is null.
   */
  public static BillingClient billingClient;

  /**
   * Shared by all instances, so a listener added here gets events caused by any manager.
   */
  public static ArrayList<BillingListener> listeners = new ArrayList<>();

  /**
   * Only the first call needs a Context. Once the client exists, a null Context is accepted and
   * ignored.
   */
  public BillingManager(Context context) {
    if (billingClient == null) {
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      // enablePendingPurchases lets pending purchases reach onPurchasesUpdated. processPurchase
      // then skips them until their state changes.
      billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }
  }

  /**
   * Calls onPurchaseFailed on each registered listener in list order. It carries no product id, so
   * a listener cannot tell which purchase failed.
   */
  public static void notifyError(BillingManager manager) {
    for (BillingListener listener : listeners) {
      listener.onPurchaseFailed();
    }
  }

  /**
   * Only the first SKU of the purchase is reported. A purchase with an empty SKU list would throw
   * IndexOutOfBoundsException at get(0).
   */
  public static void notifyPurchased(BillingManager manager, Purchase purchase) {
    for (BillingManager.BillingListener listener1 : listeners) {
      listener1.onPurchased(purchase.getSkus().get(0));
    }
  }

  /**
   * Acts only on purchases that are neither PENDING nor already acknowledged; anything else
   * returns without a word to listeners. The Firestore write always comes before the consume. So
   * if the write fails, the purchase stays owned and can come back through queryPurchases at the
   * next setup.
   */
  public final void processPurchase(final Purchase purchase) {
    // Every state other than PENDING counts as purchased here, UNSPECIFIED_STATE included.
    boolean purchased = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
    if (purchased && !purchase.isAcknowledged()) {
      if (purchase.getSkus().get(0).equals("shiny_charm")) {

        CloudStore repository = new ProfileRepository();
        // Runs after the shinyCharm flag is written, so the purchase is consumed only once the
        // user document holds it. Listeners then hear of success only if the consume returns OK.
        final ProfileRepository.ResultCallback<Void> callback = new ProfileRepository.ResultCallback<Void>() {
          @Override public void onSuccess(Void value) {
            String purchaseToken = purchase.getPurchaseToken();
            // A missing token is thrown rather than reported, so listeners get neither onPurchased
            // nor onPurchaseFailed.
            if (purchaseToken == null) {
              throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            billingClient.consumeAsync(params, new PurchaseResultCallback(BillingManager.this, purchase));
          }

          @Override public void onFailure(Exception exception) {
            if (exception != null && exception.getLocalizedMessage() != null) {
              Log.d(BillingManager.class.getSimpleName(), exception.getLocalizedMessage());
            }
            notifyError(BillingManager.this);
          }
        };
        // With no signed-in user nothing is written and no listener is called, and the purchase
        // stays unconsumed.
        if (repository.getCurrentUser() != null) {
          HashMap<String, Object> fields = new HashMap<>();
          fields.put("shinyCharm", Boolean.TRUE);
          repository.updateDocument("users", repository.getCurrentUser().getUid(), fields)
              .addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFailure);
        }
        // Returning here keeps the shiny charm out of the exp path below.
        return;
      }
      CloudStore repository = new ProfileRepository();
      // Gets the products/rareCandies fields as a map keyed by product id. For example, a purchase
      // whose SKU maps to 500 there raises exp and totalExp by 500.
      final ProfileRepository.ResultCallback<Map<String, Object>> callback =
          new ProfileRepository.ResultCallback<Map<String, Object>>() {
            @Override public void onSuccess(Map<String, Object> value) {
              // A key absent from the price map gives null, which is reported as a failure. The
              // cast expects whole numbers, which Firestore returns as Long.
              Long exp = (Long) value.get(purchase.getSkus().get(0));
              if (exp == null) {
                notifyError(BillingManager.this);
              } else {
                CloudStore expRepository = new ProfileRepository();
                String orderId = purchase.getOrderId();
                ProfileRepository.ResultCallback expCallback = new ExpUpdateCallback(BillingManager.this, purchase, exp);
                if (expRepository.getCurrentUser() != null && expRepository.getCurrentUser() != null) {
                  HashMap<String, Object> fields = new HashMap<>();
                  // Server-side increments add to the stored values, so concurrent writes are not
                  // lost to an overwrite.
                  fields.put("exp", FieldValue.increment(exp));
                  fields.put("totalExp", FieldValue.increment(exp));
                  HashMap<String, Object> payment = new HashMap<>();
                  payment.put("exp", exp);
                  payment.put("orderId", orderId);
                  // arrayUnion adds the payment map only if an equal one is not already in the
                  // array. Writing the same exp and orderId again therefore leaves a single entry.
                  fields.put("payments", FieldValue.arrayUnion(payment));
                  fields.put("lastPaymentTimestamp", FieldValue.serverTimestamp());
                  expRepository.updateDocument("users", expRepository.getCurrentUser().getUid(), fields)
                      .addOnSuccessListener(expCallback::onSuccess).addOnFailureListener(expCallback::onFailure);
                }
              }
            }

            @Override public void onFailure(Exception exception) {
              notifyError(BillingManager.this);
              if (exception != null && exception.getLocalizedMessage() != null) {
                Log.d(BillingManager.class.getSimpleName(), exception.getLocalizedMessage());
              }
            }
          };
      // Prices come from one fixed document shared by all users. Both listeners run on the main
      // thread.
      Task<DocumentSnapshot> task = repository.firestore.collection("products").document("rareCandies").get();
      ProfileSnapshotListener snapshotListener = new ProfileSnapshotListener(callback);
      Task<DocumentSnapshot> taskImpl = task;
      Executor executor = TaskExecutors.MAIN_THREAD;
      taskImpl.addOnSuccessListener(executor, snapshotListener);
      taskImpl.addOnFailureListener(executor, callback::onFailure);
    }
  }

  /**
   * Only an OK setup queries purchases. Every owned in-app purchase is run through
   * processPurchase, which picks up ones completed while no listener was active. Acknowledged ones
   * are skipped there.
   */
  @Override public void onBillingSetupFinished(BillingResult billingResult) {
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");

      List<Purchase> purchases = purchasesResult.getPurchasesList();
      if (purchases != null && purchases.size() > 0) {
        for (Purchase purchase : purchases) {
          this.processPurchase(purchase);
        }
      }
    }
  }

  @Override public void onBillingServiceDisconnected() {
  }

  /**
   * Canceled or failed results and null lists are dropped here, so listeners get no
   * onPurchaseFailed for them.
   */
  @Override public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
      for (Purchase purchase : purchases) {
        this.processPurchase(purchase);
      }
    }
  }

  /**
   * Implementations go into listeners. Calls come from Firestore listeners on the main thread or
   * from billing consume responses.
   */
  public interface BillingListener {

    void onPurchased(String productId);

    void onPurchaseFailed();
  }
}
