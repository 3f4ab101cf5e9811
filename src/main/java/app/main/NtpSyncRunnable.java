package app.main;

import app.dialer.helpers.DialerUtilsKt;

import com.zenbetix.pokedialer.features.main.MainActivity;

import e.j.a.a.d;

import java.io.IOException;

public final class NtpSyncRunnable implements Runnable {
    public final MainActivity activity;

    /**
     * The host is set while holding the client's lock. updateDailyCoins runs only if a() throws no
     * IOException.
     */
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        try {
            d client = d.a;
            synchronized (client) {
                client.h = "time.google.com";
            }
            client.a();
            DialerUtilsKt.updateDailyCoins(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public NtpSyncRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
