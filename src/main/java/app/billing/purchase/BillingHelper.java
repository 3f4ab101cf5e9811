/*
 * Returns BillingManager's static client as it stands, so callers see whatever BillingManager last
 * assigned.
 */
package app.billing.purchase;

import com.android.billingclient.api.BillingClient;

/**
 * Hands out the one billing client that BillingManager builds.
 */
public final class BillingHelper {

  public static BillingClient getBillingClient() {
    return BillingManager.billingClient;
  }
}
