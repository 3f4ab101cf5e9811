/*
 * Forwards a tap on a cell to the adapter's callback, passing the button that was captured at bind
 * time.
 */
package app.battle;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class ButtonClickListener implements View.OnClickListener {
    public final ActiveButton $button;
    public final Function1 $onItemClick;

    public ButtonClickListener(ActiveButton activeButton, ActiveButtonAdapter.ButtonViewHolder buttonViewHolder, ActiveButton activeButton2, Function1 onItemClick) {
        this.$button = activeButton;
        this.$onItemClick = onItemClick;
    }

    @Override
    public final void onClick(View it) {
        // The callback's return value is discarded.
        this.$onItemClick.invoke(this.$button);
    }
}
