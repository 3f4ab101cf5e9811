/*
 * Runnable that synchronises TrueTime against an NTP host and then updates the daily coins for the
 * activity.
 */
package app.main;

import app.dialer.helpers.DialerUtilsKt;

import com.zenbetix.pokedialer.features.main.MainActivity;

import com.instacart.library.truetime.TrueTime;

import java.io.IOException;

public final class NtpSyncRunnable implements Runnable {
    public final MainActivity activity;

    /**
     * updateDailyCoins runs only if initialize() throws no IOException.
     */
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        try {
            // initialize does blocking network I/O, so this must run off the main thread. On
            // Android's main thread that I/O throws NetworkOnMainThreadException, which the
            // IOException catch does not handle.
            TrueTime.build().withNtpHost("time.google.com").initialize();
            DialerUtilsKt.updateDailyCoins(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public NtpSyncRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
