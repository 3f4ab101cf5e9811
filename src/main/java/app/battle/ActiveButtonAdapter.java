/*
 * Binds a list of ActiveButton items into clickable icon cells, one cell per item, and reports
 * taps through a callback. onCreateViewHolder inflates a cell and caches its image and frame.
 * onBindViewHolder picks the icon from the button's kind, tints it by its selected flag, and
 * attaches a fresh ButtonClickListener that passes that button to onItemClick. The buttons list is
 * a public field read by getItemCount and onBindViewHolder, so whoever replaces it must also
 * notify the adapter.
 */
package app.battle;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;


import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class ActiveButtonAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so no cells appear until a caller assigns a list; the assigned list is stored
     * as given, not copied.
     */
    public List<ActiveButton> buttons = new ArrayList<>();
    public final Function1<ActiveButton, Unit> onItemClick;

    /**
     * Caches the icon and its clickable frame so binding does not repeat view lookups; the parent
     * is kept only as a source of Context for drawables and colors.
     */
    public static final class ButtonViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final ImageView icon;
        public final ViewGroup parent;

        public ButtonViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // RecyclerView adds the item view itself, so it is not attached to the parent during
            // inflation.
            super(layoutInflater.inflate(R.layout.item_in_call_active_button, viewGroup, false));
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            this.parent = viewGroup;
            View findViewById = this.itemView.findViewById(R.id.inCallButtonImage);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.inCallButtonImage)");
            this.icon = (ImageView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.frameLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.frameLayout)");
            this.container = (FrameLayout) findViewById2;
        }
    }

    @Override
    public int getItemCount() {
        return this.buttons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(buttonViewHolder, "holder");
        ActiveButton activeButton = this.buttons.get(i);
        Function1<ActiveButton, Unit> onItemClick = this.onItemClick;
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // A null entry leaves the holder's views and click listener as they were.
        if (activeButton != null) {
            ImageView imageView = buttonViewHolder.icon;
            int iconRes;
            // Maps each ButtonType by ordinal to a drawable; for example, HOLD has ordinal 4 and
            // gets the pause icon. The default branch runs only if a constant is added without a
            // matching case here.
            switch (activeButton.id.ordinal()) {
                case 0:
                    iconRes = R.drawable.ic_baseline_mic_off_black_24;
                    break;
                case 1:
                    iconRes = R.drawable.ic_baseline_dialpad_black_24;
                    break;
                case 2:
                    iconRes = R.drawable.ic_baseline_volume_up_black_24;
                    break;
                case 3:
                    iconRes = R.drawable.ic_baseline_add_ic_call_black_24;
                    break;
                case 4:
                    iconRes = R.drawable.ic_pause_black_24dp;
                    break;
                case 5:
                    iconRes = R.drawable.ic_baseline_compare_arrows_black_24;
                    break;
                case 6:
                    iconRes = R.drawable.ic_baseline_bluetooth_black_24;
                    break;
                case 7:
                    iconRes = R.drawable.ic_baseline_call_merge_24;
                    break;
                case 8:
                    iconRes = R.drawable.ic_contacts;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            imageView.setImageDrawable(buttonViewHolder.parent.getContext().getDrawable(iconRes));
            // Selected buttons are tinted colorPrimary and the rest colorControlNormal, so a
            // change to selected shows only after a rebind.
            buttonViewHolder.icon.setImageTintList(ColorStateList.valueOf(buttonViewHolder.parent.getContext()
                    .getColor(activeButton.selected ? R.color.colorPrimary : R.color.colorControlNormal)));
            // A new listener is made on every bind so a recycled cell reports the button it now
            // shows, not an earlier one.
            buttonViewHolder.container.setOnClickListener(new ButtonClickListener(activeButton, buttonViewHolder, activeButton, onItemClick));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(parent.context)");
        return new ButtonViewHolder(from, viewGroup);
    }

    /**
     * The wildcard function is cast to the exact type stored; it is only ever called with
     * ActiveButton values.
     */
    public ActiveButtonAdapter(Function1<? super ActiveButton, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.onItemClick = (Function1<ActiveButton, Unit>) onItemClick;
    }
}
