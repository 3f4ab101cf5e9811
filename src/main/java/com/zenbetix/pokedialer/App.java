package com.zenbetix.pokedialer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import com.google.gson.Gson;
import app.billing.purchase.BillingManager;
import app.billing.purchase.LegacyProximityLock;
import com.pokedialer.app.di.graph.AppComponent;
import com.pokedialer.app.di.graph.AppComponentImpl;
import com.pokedialer.app.di.graph.AppModule;
import app.incall.AppUtils;
import app.dialer.helpers.DialerUtilsKt;

import e.d.a.a.f_2;
import e.d.a.a.t;
import e.d.a.a.u;
import e.d.a.a.x;
import e.d.a.a.y;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import p.a.a.x.h_2;
import androidx.preference.PreferenceManager;

/**
 * Application entry point: sets up notification channels, billing, time zones, theme and first-run
 * defaults, and shows a toast for each billing result.
 */
public class App extends Application implements BillingManager.BillingListener {

    public AppComponent billingClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process from an AppModule bound to this Application.
        billingClient = new AppComponentImpl(new AppModule(this), null);

        // Register each notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every channel id starts with this prefix. Android keys channels by id, so changing
            // the prefix creates new channels and leaves the old ones with the user's settings.
            String packageName = "com.example.dialer.notification_channel.";

            // Incoming calls get IMPORTANCE_HIGH and the rest default. Re-creating an existing
            // channel does not change its importance on devices that already have it.
            DialerUtilsKt.createNotificationChannel(this, packageName + "incoming_calls", getString(R.string.channel_incoming_calls), NotificationManager.IMPORTANCE_HIGH);
            DialerUtilsKt.createNotificationChannel(this, packageName + "ongoing_calls", getString(R.string.channel_ongoing_calls), NotificationManager.IMPORTANCE_DEFAULT);
            DialerUtilsKt.createNotificationChannel(this, packageName + "outgoing_calls", getString(R.string.channel_outgoing_calls), NotificationManager.IMPORTANCE_DEFAULT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 3 is NotificationManager.IMPORTANCE_DEFAULT.
                NotificationChannel channel = new NotificationChannel(packageName + "news", getString(R.string.channel_news), 3);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(channel);
            }

            // Also importance 3, the same as the news channel.
            NotificationChannel rewardNewShinyChannel = new NotificationChannel(packageName + "shiny_unlocked", getString(R.string.channel_shiny_unlocked), 3);
            NotificationManager rewardShinyNotificationManager = getSystemService(NotificationManager.class);
            if (rewardShinyNotificationManager != null)
                rewardShinyNotificationManager.createNotificationChannel(rewardNewShinyChannel);
        }

        BillingManager billingManager = new LegacyProximityLock(this);

        // Connect to the billing service.
        e.d.a.a.b client = (e.d.a.a.b) BillingManager.billingClient;
        boolean ready = client.b();
        // A successful bindService breaks out of this block and skips the immediate
        // billingManager.d(result) call. Every other path reports a result right away.
        setup:
        {
            f_2 result;
            if (ready) {
                e.g.b.b.h.m.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = u.i;
            } else {
                // client.a_4 is 1 while connecting and 3 once closed. It is set to 1 before
                // binding and back to 0 when no service can be bound.
                int state = client.a_4;
                if (state == 1) {
                    e.g.b.b.h.m.a.b("BillingClient", "Client is already in the process of connecting to billing service.");
                    result = u.c;
                } else if (state == 3) {
                    e.g.b.b.h.m.a.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    result = u.j;
                } else {
                    // Set before the receiver and bind work, so a second setup attempt during this
                    // one takes the state 1 branch.
                    client.a_4 = 1;
                    y broadcastManager = client.d;
                    x receiver = broadcastManager.b;
                    Context context = broadcastManager.a;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // receiver.b keeps the same receiver from being registered twice.
                    if (!receiver.b) {
                        context.registerReceiver(receiver.c.b, filter);
                        receiver.b = true;
                    }
                    e.g.b.b.h.m.a.a("BillingClient", "Starting in-app billing setup.");
                    client.g = new t(client, billingManager);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    // Limits the bind to the Play Store package. A resolved service from any other
                    // package is rejected below.
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.e_4.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        // Only the first resolved service is tried.
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String servicePackage = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            String message;
                            if ("com.android.vending".equals(servicePackage) && serviceName != null) {
                                ComponentName component = new ComponentName(servicePackage, serviceName);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                if (client.e_4.bindService(bindIntent, client.g, Context.BIND_AUTO_CREATE)) {
                                    e.g.b.b.h.m.a.a("BillingClient", "Service was bonded successfully.");
                                    break setup;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            e.g.b.b.h.m.a.b("BillingClient", message);
                        }
                    }
                    // Reached when nothing resolves, serviceInfo is null, the package or name
                    // check fails, or bindService returns false. State 0 lets a later attempt try
                    // again.
                    client.a_4 = 0;
                    e.g.b.b.h.m.a.a("BillingClient", "Billing service unavailable on device.");
                    result = u.b;
                }
            }
            billingManager.d(result);
        }
        BillingManager.listeners.add(this);

        // init threeTenBp
        if (!e.k.a.a.a.getAndSet(true)) {
            e.k.a.b initializer = new e.k.a.b(this, "org/threeten/bp/TZDB.dat");
            if (h_2.a.get()) {
                throw new IllegalStateException("Already initialized");
            }
            if (!h_2.b.compareAndSet(null, initializer)) {
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
        }

        // Always use the latest theme.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is stored as a string. A missing value means 1, and an unparsable value is
        // only logged, so night mode stays unchanged.
        String theme = preferences.getString("theme", null);
        try {
            AppUtils.applyNightMode(theme != null ? Integer.parseInt(theme) : 1);
        } catch (NumberFormatException exception) {
            if (exception.getLocalizedMessage() != null)
                Log.d(App.class.getSimpleName(), exception.getLocalizedMessage());
        }

        // Remember the date of the first start.
        String date = preferences.getString("SP_FIRST_START_DATE", null);
        if (date == null) {
            preferences.edit().putString("SP_FIRST_START_DATE", p.a.a.f_2.M().toString()).apply();
        }

        // These defaults are seeded only when the key is absent, so a saved choice is never
        // overwritten.
        if (!preferences.contains("SP_MY_POKEMON")) {
            // Pick a random Pokémon to start.
            int itemIndex = new Random().nextInt(getResources().getInteger(R.integer.pokemons_size));
            preferences.edit().putString("SP_MY_POKEMON", new Gson().toJson(new Pokemon(itemIndex))).apply();
        }
        if (!preferences.contains("SP_QUICK_RESPONSES")) {
            ArrayList<String> responses = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_quick_responses)));
            preferences.edit().putString("SP_QUICK_RESPONSES", new Gson().toJson(responses)).apply();
        }

    }

    /**
     * Both billing callbacks only show a short toast.
     */
    @Override
    public void onPurchased(String purchase) {
        Toast.makeText(this, getString(R.string.purchaseSuccess), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        Toast.makeText(this, getString(R.string.purchaseFailure), Toast.LENGTH_SHORT).show();
    }

}
