/*
 * Acts as the Play Store's billing service, as a Binder: install() parses a store file into
 * product details and coin counts, registers a service component with Robolectric's package
 * manager, and binds the billing BIND intent to this object. onTransact then answers each billing
 * call by reading the caller's arguments off the parcel in order and writing back a Bundle whose
 * RESPONSE_CODE is 0. fillCloud() copies the coin counts to the cloud's products/rareCandies
 * document, from which the app credits packs. Only install() fills the two maps; later calls just
 * read them.
 */
package com.zenbetix.pokedialer;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's Play Store for the start command: the in-app billing service that the served billing
 * client binds to (answering the service's public transaction codes), selling the products of a
 * store file. It holds no purchases; its purchase screen is answered by the start command as
 * cancelled by the user, so nothing is paid.
 */
final class PlayStore extends Binder {
    /**
     * The action of the purchase screen intent that getBuyIntent wraps; package-visible so other
     * test code can match that intent.
     */
    static final String PURCHASE = "com.android.vending.billing.PURCHASE";
    /**
     * The action the billing client binds with; the intent filter and the bind mapping both use
     * it.
     */
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /** The details of each product (as the billing client reads them), by id. */
    private final Map<String, String> products = new LinkedHashMap<>();
    /** The coins of each coin pack, by id. */
    private final Map<String, Object> coins = new HashMap<>();

    /**
     * Installs the store before the app starts (the app connects to it in its onCreate). A line of
     * the file is a product: id | title | description | price | coins (a coin pack's coins).
     */
    static PlayStore install(File file) throws Exception {
        PlayStore store = new PlayStore();
        // A null file yields a store with no products and no coin packs; blank lines and lines
        // starting with # are skipped.
        for (String line : file == null ? new ArrayList<String>() : Files.readAllLines(file.toPath())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            // The -1 limit keeps trailing empty fields, so "a|A|desc|0.99|" still splits into five
            // fields with field[4] empty; a line with fewer than five fields throws.
            String[] field = line.split("\\|", -1);
            String id = field[0].trim();
            store.products.put(id, new JSONObject().put("productId", id).put("type", "inapp").put("title", field[1].trim())
                    .put("description", field[2].trim()).put("price", field[3].trim()).toString());
            // Only lines with a coins value become coin packs; anything but a whole number there
            // throws NumberFormatException.
            if (!field[4].isBlank()) store.coins.put(id, Long.parseLong(field[4].trim()));
        }
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // The service is registered on the system context's package manager, so resolving the BIND
        // intent finds it.
        ShadowPackageManager packages = Shadow.extract(
                ((android.content.Context) ActivityThread.currentActivityThread().getSystemContext()).getPackageManager());
        packages.addServiceIfNotPresent(component);
        packages.addIntentFilterForService(component, new IntentFilter(BIND));
        // Calls the instrumentation shadow's method by name, so bindService for this exact intent
        // hands back this store as the binder.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                "setComponentNameAndServiceForBindServiceForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(BIND).setPackage(component.getPackageName()).setComponent(component)),
                ReflectionHelpers.ClassParameter.from(ComponentName.class, component),
                ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, store));
        return store;
    }

    /** The cloud's list of the coin packs on sale, with the coins each gives. */
    void fillCloud() throws InterruptedException {
        // With no coin packs nothing is written, leaving the cloud document as the test set it.
        if (coins.isEmpty()) return;
        // The write is asynchronous; the loop below settles the device in 100 ms steps until it
        // completes.
        com.google.android.gms.tasks.Task<?> set = FirebaseFirestore.getInstance().collection("products").document("rareCandies").set(coins);
        while (!set.isComplete()) TestDevice.settle(java.time.Duration.ofMillis(100));
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        // The interface query is left to Binder's own handling before any billing argument is
        // read.
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
        // The reads below must follow the order the caller wrote: interface token, API version,
        // package, then the third argument.
        data.enforceInterface("com.android.vending.billing.IInAppBillingService");
        data.readInt(); // the billing API version
        data.readString(); // the app's package
        String arg = data.readString(); // the product type, or the product a purchase is for
        Bundle answer = new Bundle();
        // Every Bundle answer starts with 0, the billing client's OK code; only its contents
        // differ per call.
        answer.putInt("RESPONSE_CODE", 0);
        switch (code) {
            case 1: // isBillingSupported
            case 10: // isBillingSupportedExtraParams
                // These calls return a bare int rather than a Bundle, so they write their own
                // reply and return early.
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 2: // getSkuDetails
            case 901: // getSkuDetailsExtraParams
                // The requested ids arrive in a Bundle preceded by a non-null flag; ids the store
                // lacks are dropped, so asking for [a, b] with only a listed returns one detail.
                Bundle asked = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                ArrayList<String> details = new ArrayList<>();
                for (String id : asked.getStringArrayList("ITEM_ID_LIST")) {
                    if (products.containsKey(id)) details.add(products.get(id));
                }
                answer.putStringArrayList("DETAILS_LIST", details);
                break;
            case 4: // getPurchases
            case 11: // getPurchasesExtraParams
                // The store holds no purchases, so all three lists are present but empty.
                for (String list : new String[]{"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
                    answer.putStringArrayList(list, new ArrayList<>());
                }
                break;
            case 3: // getBuyIntent
            case 8: // getBuyIntentExtraParams: the store's purchase screen
                // The product id goes into the screen intent's extra; FLAG_IMMUTABLE is set
                // because newer Android versions reject a PendingIntent that states no mutability.
                Intent screen = new Intent(PURCHASE).setPackage("com.android.vending").putExtra("productId", arg);
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, screen,
                        PendingIntent.FLAG_IMMUTABLE));
                break;
            default:
                // Unknown codes fall back to Binder, which reports them as unhandled.
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        // A 1 before the Bundle marks it as non-null for the caller's parcel reader.
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
