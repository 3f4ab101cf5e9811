/*
 * RecyclerView adapter for the market screen that shows header rows and product rows from the
 * items list. Each product row gets an image, title, description and price button chosen by its
 * product id, while the rewarded-ad row shows the remote-config reward plus a countdown or a free
 * label taken from the stored ad date. Clicks on a row or its button go through
 * ButtonClickListener to the PurchaseListener with the row position. Callers set items and profile
 * directly and must notify the adapter themselves.
 */
package app.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.incall.AppUtils;
import app.incall.RemoteConfig;
import app.market.MarketItem.HeaderItem;
import app.market.MarketItem.ProductItem;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.profile.ProfileData;
import com.zenbetix.pokedialer.model.Product;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Public and mutable; RecyclerView sees changes only after a notify call.
     */
    public List<MarketItem> items = new ArrayList<>();
    public PurchaseListener listener;
    /**
     * Read at bind time to mark the shiny charm as bought; while it is null, nothing counts as
     * bought.
     */
    public ProfileData profile;
    public SharedPreferences pref;
    /**
     * Set as a side effect of binding the rewarded-ad row, so it reflects the timer only as of
     * that row's last bind.
     */
    public boolean adFreeAvailable;

    /**
     * Receives the adapter position of a tapped row that is not bought.
     */
    public interface PurchaseListener {
        void onPurchase(int position);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView subtitle;
        public TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(com.applovin.mediation.R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }

    public static class PurchaseViewHolder extends RecyclerView.ViewHolder {
        public Button button;
        public TextView description;
        public ImageView image;
        public ConstraintLayout layout;
        public TextView title;

        public PurchaseViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(com.applovin.mediation.R.id.title);
            this.description = (TextView) view.findViewById(R.id.description);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.button = (Button) view.findViewById(R.id.button);
            this.layout = (ConstraintLayout) view.findViewById(R.id.layout);
        }
    }

    /** Binds the row at position again, e.g. to update the rewarded ad's countdown. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public MarketAdapter(Context context, PurchaseListener purchaseListener) {
        this.context = context;
        this.listener = purchaseListener;
        this.pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a header and 0 a product; onCreateViewHolder inflates by the same numbers, so
        // the two must stay in step.
        return this.items.get(position) instanceof HeaderItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            View inflate = from.inflate(R.layout.item_market_header, viewGroup, false);
            return new HeaderViewHolder(inflate);
        }
        View inflate2 = from.inflate(R.layout.item_purchase, viewGroup, false);
        return new PurchaseViewHolder(inflate2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String titleText;
        MarketItem marketItem = this.items.get(position);
        Drawable drawable = null;
        // Branches on the holder type. getItemViewType makes sure a HeaderItem always reaches a
        // HeaderViewHolder and a ProductItem a PurchaseViewHolder, which keeps the casts valid.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            HeaderItem headerItem = (HeaderItem) marketItem;
            String title = headerItem.title;
            String subtitle = headerItem.subtitle;
            headerViewHolder.title.setText(title);
            // Visibility is set in both branches because holders are recycled and can carry a
            // previous row's state.
            if (subtitle != null) {
                headerViewHolder.subtitle.setText(subtitle);
                headerViewHolder.subtitle.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.subtitle.setVisibility(View.GONE);
            }
        } else if (holder instanceof PurchaseViewHolder) {
            PurchaseViewHolder purchaseViewHolder = (PurchaseViewHolder) holder;
            Product product = ((ProductItem) marketItem).product;
            // Only shiny_charm can count as bought, and only when the profile and its shiny charm
            // flag are both non-null and the flag is true.
            boolean bought = product.getId().equals("shiny_charm") && this.profile != null && this.profile.getShinyCharm() != null && this.profile.getShinyCharm().booleanValue();
            int imageRes;
            String id = product.getId();
            // Ids without a listed drawable get 0, and then no image is loaded.
            switch (id) {
                case "rare_candy_1":
                    imageRes = R.drawable.coins_1;
                    break;
                case "rare_candy_3":
                    imageRes = R.drawable.coins_2;
                    break;
                case "rare_candy_4":
                    imageRes = R.drawable.coins_3;
                    break;
                case "rare_candy_5":
                    imageRes = R.drawable.coins_4;
                    break;
                case "shiny_charm":
                    imageRes = R.drawable.shiny_charm;
                    break;
                case "ID_REWARDED_AD":
                    imageRes = R.drawable.gift;
                    break;
                default:
                    imageRes = 0;
                    break;
            }
            if (imageRes != 0) {
                drawable = this.context.getDrawable(imageRes);
            }
            if (drawable != null) {
                purchaseViewHolder.image.setImageDrawable(drawable);
            }
            TextView titleView = purchaseViewHolder.title;
            String titleId = product.getId();
            // Regular products drop the "(PokeDialer)" marker from the store name, e.g. "Shiny
            // Charm (PokeDialer)" becomes "Shiny Charm " with the space kept. The rewarded-ad row
            // builds its title from a format string instead.
            if (!titleId.equals("ID_REWARDED_AD")) {
                titleText = product.getName().replace("(PokeDialer)", "");
            } else {
                Object[] args = new Object[1];
                RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
                // The reward amount comes from the remote config key ad_reward_reward and fills
                // the watchAdTitle placeholder.
                args[0] = RemoteConfig.remoteConfig.getLong("ad_reward_reward");
                titleText = this.context.getString(R.string.watchAdTitle, args);
            }
            titleView.setText(titleText);
            // The title is reset to the primary color on every bind because the rewarded-ad row
            // may turn it red and the holder can be reused for another product.
            purchaseViewHolder.title.setTextColor(this.context.getColor(R.color.textColorPrimary));
            String descriptionId = product.getId();
            purchaseViewHolder.description.setText(!descriptionId.equals("ID_REWARDED_AD") ? product.getDescription() : this.context.getString(R.string.watchAdSubtitle));
            // For the rewarded-ad row this text is replaced further down, but getPrice is still
            // called and trimmed.
            purchaseViewHolder.button.setText(bought ? this.context.getString(R.string.bought) : product.getPrice().trim());
            if (product.getId().equals("ID_REWARDED_AD")) {
                purchaseViewHolder.button.setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(R.color.freeButton)));
                String buttonText;
                int titleColor = R.color.textColorPrimary;
                // The assignment saves the expiry check in adFreeAvailable while it picks the
                // branch: once expired, the button shows the free label and the title turns red;
                // otherwise the button shows a formatted time span.
                if (this.adFreeAvailable = AppUtils.isAdTimerExpired(this.pref)) {
                    buttonText = this.context.getString(R.string.free);
                    titleColor = R.color.freeAdRed;
                } else {
                    // Time between now and the stored ad date, split into seconds and nanoseconds
                    LocalDateTime now = LocalDateTime.now();
                    LocalDateTime adDate = AppUtils.getLastAdDate(this.pref);
                    // The millisecond span from now to the stored ad date is passed to
                    // AppUtils.formatDuration to make the button text.
                    buttonText = AppUtils.formatDuration(Duration.between(now, adDate).toMillis());
                }
                purchaseViewHolder.title.setTextColor(this.context.getColor(titleColor));
                purchaseViewHolder.button.setText(buttonText);
            } else {
                // Non-ad rows reset the tint to colorPrimary so that a recycled ad row's
                // free-button tint is not kept.
                purchaseViewHolder.button.setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(R.color.colorPrimary)));
            }
            // This runs after the tint above so that the disabled color wins for a bought item.
            if (bought) {
                purchaseViewHolder.button.setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(R.color.buttonDisabled)));
            }
            // A disabled button ignores taps, but the row layout still gets a listener; the bought
            // flag makes that click do nothing.
            purchaseViewHolder.button.setEnabled(!bought);
            // New listeners are created on every bind, so the position and bought state they carry
            // match the latest binding, including rebinding through refreshItem.
            purchaseViewHolder.button.setOnClickListener(new ButtonClickListener(this, bought, position));
            purchaseViewHolder.layout.setOnClickListener(new ButtonClickListener(this, bought, position));
        }
    }
}
