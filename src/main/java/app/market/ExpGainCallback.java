/*
 * Tells the user how a profile update ended by showing a short toast, with one message for success
 * and another for failure, using the market fragment's strings.
 */
package app.market;

import android.content.Context;
import android.widget.Toast;

import app.billing.purchase.ProfileRepository;

import com.zenbetix.pokedialer.R;

public final class ExpGainCallback implements ProfileRepository.ResultCallback {
    public final MarketFragment fragment;

    public ExpGainCallback(MarketFragment marketFragment) {
        this.fragment = marketFragment;
    }

    @Override
    public void onSuccess(Object result) {
        Context context = this.fragment.getContext();
        // getContext returns null once the fragment is detached, so the toast is skipped instead
        // of being shown without a context; duration 0 is Toast.LENGTH_SHORT.
        if (context != null) {
            Toast.makeText(context, this.fragment.getString(R.string.expGainSuccess), 0).show();
        }
    }

    @Override
    public void onFailure(Exception exc) {
        Context context = this.fragment.getContext();
        if (context != null) {
            Toast.makeText(context, this.fragment.getString(R.string.expGainFailure), 0).show();
        }
    }
}
