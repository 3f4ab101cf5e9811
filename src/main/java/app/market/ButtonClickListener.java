/*
 * Click handler for a market row and its button that forwards the row position to the adapter's
 * PurchaseListener, unless the row was bound as already bought.
 */
package app.market;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final MarketAdapter adapter;
    public final boolean bought;
    public final int position;

    public ButtonClickListener(MarketAdapter adapter, boolean bought, int position) {
        this.adapter = adapter;
        this.bought = bought;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A bought row ignores the click, so a purchase is never requested twice from here.
        if (!this.bought) {
            this.adapter.listener.onPurchase(this.position);
        }
    }
}
