/*
 * Reacts to the result of an experience gain. On success it optionally shows a plural toast with
 * the amount and then logs an earn_virtual_currency analytics event; on failure it shows an error
 * toast.
 */
package app.battle;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import app.billing.purchase.ProfileRepository;
import app.dialer.helpers.DialerUtilsKt;

import com.zenbetix.pokedialer.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class ExpGainCallback implements ProfileRepository.ResultCallback {
    public final Context context;
    public final boolean showToast;
    public final long amount;

    @Override
    public void onSuccess(Object result) {
        if (this.showToast) {
            // The long amount is cast to int only to choose the plural form, while the displayed
            // number uses the full long text; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.context, this.context.getResources().getQuantityString(R.plurals.gainedExp, (int) this.amount, new Object[]{String.valueOf(this.amount)}), 0).show();
        }
        long amount2 = this.amount;
        FirebaseAnalytics analytics = DialerUtilsKt.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // Logged as a double, so an amount of 25 is sent as 25.0; the event is logged whether or
        // not the toast was shown.
        bundle.putDouble("value", amount2);
        bundle.putString("virtual_currency_name", "Coin");
        analytics.logEvent("earn_virtual_currency", bundle);
    }

    public ExpGainCallback(Context context, boolean showToast, long amount) {
        this.context = context;
        this.showToast = showToast;
        this.amount = amount;
    }

    @Override
    public void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The failure toast ignores showToast, and no analytics event is logged.
        Toast.makeText(this.context, this.context.getString(R.string.expGainFailure), 0).show();
    }
}
