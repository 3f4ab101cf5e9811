/*
 * Button index -1 opens MarketActivity from the stored context. Every button, that one included,
 * then dismisses the dialog.
 */
package app.incall;

import android.content.Context;
import android.content.Intent;

import com.zenbetix.pokedialer.features.market.MarketActivity;

import app.battle.ui.ButtonDialog;

public final class MarketRedirectListener implements ButtonDialog.OnDialogButtonListener {
    public final Context context;

    public MarketRedirectListener(Context context, String text) {
        super();
        this.context = context;
    }

    @Override
    public final void onDialogButton(ButtonDialog buttonDialog, int i) {
        if (i == -1) {
            Intent intent = new Intent(this.context, MarketActivity.class);
            this.context.startActivity(intent);
        }
        buttonDialog.dismiss();
    }
}
