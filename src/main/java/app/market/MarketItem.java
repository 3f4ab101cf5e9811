/*
 * Row model for the market list. A row is either a header with a title and an optional subtitle,
 * or a wrapped Product, and MarketAdapter picks the view type by which subclass a row is.
 */
package app.market;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zenbetix.pokedialer.model.Product;

public abstract class MarketItem {

    public static final class HeaderItem extends MarketItem {
        public final String subtitle;
        public final String title;

        // Default-arguments constructor; the subtitle is always left empty
        public HeaderItem(String title, String subtitle, int defaultsMask) {
            super(null);
            this.title = title;
            this.subtitle = null;
        }

        /**
         * A null subtitle makes MarketAdapter hide the subtitle view.
         */
        public HeaderItem(String title, String subtitle) {
            super(null);
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    public static final class ProductItem extends MarketItem {
        public final Product product;

        public ProductItem(Product product) {
            super(null);
            this.product = product;
        }
    }

    public MarketItem() {
    }

    /**
     * The marker only gives subclasses a separate constructor signature; it is ignored here, which
     * is why subclasses pass null.
     */
    public MarketItem(DefaultConstructorMarker marker) {
        this();
    }
}
