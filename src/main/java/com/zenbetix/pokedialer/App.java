/*
 * Sets up the process once at start: onCreate builds the dependency component, registers
 * notification channels on Android O and later, starts the billing connection, subscribes to
 * purchase results, and then seeds default preferences. Each seeded key (first start date,
 * starting Pokemon, quick responses) is written only while it is absent, so later starts keep the
 * user's values. onPurchased and onPurchaseFailed are reached through BillingManager.listeners,
 * which this class joins in onCreate, and they only show a short toast.
 */
package com.zenbetix.pokedialer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import com.google.gson.Gson;
import app.billing.purchase.BillingManager;
import app.billing.purchase.LegacyProximityLock;
import app.di.AppComponent;
import app.incall.AppUtils;
import app.dialer.helpers.DialerUtilsKt;

import com.jakewharton.threetenabp.AndroidThreeTen;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.threeten.bp.LocalDateTime;
import androidx.preference.PreferenceManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

public class App extends Application implements BillingManager.BillingListener {

    /**
     * Assigned in onCreate and kept for the life of the process; it is null until onCreate has
     * run.
     */
    public AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process, bound to this Application.
        appComponent = new AppComponent(this);

        // Register each notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Prefix shared by every channel id; each id is this prefix plus a suffix such as
            // incoming_calls.
            String packageName = "com.sampledev.pokedialer.notification_channel.";

            // Incoming calls get the highest importance of the three call channels; ongoing and
            // outgoing calls use the default.
            DialerUtilsKt.createNotificationChannel(this, packageName + "incoming_calls", getString(R.string.channel_incoming_calls), NotificationManager.IMPORTANCE_HIGH);
            DialerUtilsKt.createNotificationChannel(this, packageName + "ongoing_calls", getString(R.string.channel_ongoing_calls), NotificationManager.IMPORTANCE_DEFAULT);
            DialerUtilsKt.createNotificationChannel(this, packageName + "outgoing_calls", getString(R.string.channel_outgoing_calls), NotificationManager.IMPORTANCE_DEFAULT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(packageName + "news", getString(R.string.channel_news), 3);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(channel);
            }

            NotificationChannel rewardNewShinyChannel = new NotificationChannel(packageName + "shiny_unlocked", getString(R.string.channel_shiny_unlocked), 3);
            NotificationManager rewardShinyNotificationManager = getSystemService(NotificationManager.class);
            if (rewardShinyNotificationManager != null)
                rewardShinyNotificationManager.createNotificationChannel(rewardNewShinyChannel);
        }

        // This instance is the state listener handed to the shared static billing client, while
        // App adds itself to the static listener list to receive purchase results.
        BillingManager billingManager = new LegacyProximityLock(this);

        // Connect to the billing service.
        BillingManager.billingClient.startConnection(billingManager);
        BillingManager.listeners.add(this);

        // init threeTenBp
        AndroidThreeTen.init(this);

        // Always use the latest theme.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is stored as text: a missing value means mode 1, and "2" means
        // applyNightMode(2).
        String theme = preferences.getString("theme", null);
        try {
            AppUtils.applyNightMode(theme != null ? Integer.parseInt(theme) : 1);
        } catch (NumberFormatException exception) {
            // A non-numeric value only gets logged, and no night mode is applied on this start.
            if (exception.getLocalizedMessage() != null)
                Log.d(App.class.getSimpleName(), exception.getLocalizedMessage());
        }

        // Remember the date of the first start.
        String date = preferences.getString("SP_FIRST_START_DATE", null);
        // LocalDateTime.now() needs the time-zone data loaded by AndroidThreeTen.init above, so
        // this must stay after it; the value is stored as ISO-8601 text.
        if (date == null) {
            preferences.edit().putString("SP_FIRST_START_DATE", LocalDateTime.now().toString()).apply();
        }

        // nextInt(n) returns 0 to n-1, where n is the pokemons_size integer, so n = 10 gives a
        // start index of 0..9; n must be positive or nextInt throws. The chosen Pokemon is stored
        // as Gson JSON.
        if (!preferences.contains("SP_MY_POKEMON")) {
            // Pick a random Pokémon to start.
            int itemIndex = new Random().nextInt(getResources().getInteger(R.integer.pokemons_size));
            preferences.edit().putString("SP_MY_POKEMON", new Gson().toJson(new Pokemon(itemIndex))).apply();
        }
        // Seeds the editable quick-response list as a JSON array built from the string array.
        if (!preferences.contains("SP_QUICK_RESPONSES")) {
            ArrayList<String> responses = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_quick_responses)));
            preferences.edit().putString("SP_QUICK_RESPONSES", new Gson().toJson(responses)).apply();
        }

    }

    @Override
    public void onPurchased(String purchase) {
        Toast.makeText(this, getString(R.string.purchaseSuccess), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseFailed() {
        Toast.makeText(this, getString(R.string.purchaseFailure), Toast.LENGTH_SHORT).show();
    }

}
