package app.billing.purchase;

import android.content.Context;

/**
 * Adds nothing to ContextComponent beyond its constructor.
 */
public class LegacyProximityLock extends ContextComponent
{
    public LegacyProximityLock(Context context) {
        super(context);
    }
}
