/*
 * isAllowed keeps no state and returns true on every call, so no setup is needed before asking.
 */
package app.billing.purchase;

/**
 * Asked before a purchase flow starts. It adds no condition of its own: the billing client and the
 * store decide whether the purchase goes through.
 */
public final class PurchaseCheck {

  public boolean isAllowed() {
    return true;
  }
}
