/*
 * Wraps a proximity screen-off wake lock from PowerManager, which turns the screen off while
 * something covers the proximity sensor.
 */
package app.billing.purchase;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class ProximityLock
{
    public static final String TAG = "q";
    public final PowerManager.WakeLock wakeLock;

    public ProximityLock(Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock;
        // On devices without this level there is only a log line and wakeLock stays null, so users
        // must null-check it first.
        if (pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            lock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } else {
            Log.i(TAG, "Device does not support proximity wake lock.");
            lock = null;
        }
        this.wakeLock = lock;
    }

}
