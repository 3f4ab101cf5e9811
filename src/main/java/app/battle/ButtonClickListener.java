package app.battle;

import android.view.View;

/**
 * Only the first button and the callback are kept. The two middle arguments are ignored.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActiveButton $button;
    public final f.x.c.l_2 $onItemClick;

    public ButtonClickListener(ActiveButton activeButton, ActiveButtonAdapter.ButtonViewHolder buttonViewHolder, ActiveButton activeButton2, f.x.c.l_2 onItemClick) {
        this.$button = activeButton;
        this.$onItemClick = onItemClick;
    }

    @Override
    public final void onClick(View it) {
        this.$onItemClick.p(this.$button);
    }
}
