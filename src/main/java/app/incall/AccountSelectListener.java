/*
 * Closes a dialog, attaches a phone account chosen by position from a list to a prepared call
 * intent, and starts that intent from the given context.
 */
package app.incall;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import app.battle.ui.ButtonDialog;

import java.util.List;

public final class AccountSelectListener implements View.OnClickListener {
    public final Context context;
    public final ButtonDialog dialog;
    public final int index;
    public final Intent intent;
    public final List sims;

    @Override
    public final void onClick(View view) {
        this.dialog.hide();
        // The element at index must be a Parcelable account handle, or the cast fails; an index
        // outside the list throws before the activity is started.
        this.intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", (Parcelable) this.sims.get(this.index));
        this.context.startActivity(this.intent);
    }

    public AccountSelectListener(ButtonDialog buttonDialog, Intent intent, List list, int i, Context context) {
        this.dialog = buttonDialog;
        this.intent = intent;
        this.sims = list;
        this.index = i;
        this.context = context;
    }
}
