package app.billing.purchase;

import android.content.Context;

/**
 * Adds nothing to BillingManager beyond its constructor.
 */
public class LegacyProximityLock extends BillingManager
{
    public LegacyProximityLock(Context context) {
        super(context);
    }
}
