/*
 * Declares the views and the model slot shared by the review-dialog bindings, and inflates that
 * layout through DataBindingUtil, which returns a concrete subclass that fills these fields.
 * Callers inflate first, then call setModel so the subclass can bind the model's observables to
 * these views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cyvalio.ReviewViewModel;

import com.zenbetix.pokedialer.R;

import com.zenbetix.pokedialer.view.MyButton;

/** Base data binding holding the views that are bound to a {@link ReviewViewModel}. */
public abstract class DialerBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass's setModel stores a model; until then the bound views get their
     * null and false fallbacks.
     */
    public ReviewViewModel model;
    public final MyButton addButton;
    public final Button cancelButton;
    public final MyButton dialButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public DialerBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            MyButton addButton,
            Button cancelButton,
            MyButton dialButton,
            ImageView iconView,
            TextView titleView,
            TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.dialButton = dialButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setModel(ReviewViewModel model);

    /** Inflates dialog_ask_review, the layout this binding is made for. */
    public static DialerBinding inflate(LayoutInflater inflater) {
        // No parent is passed and attachToRoot is false, so the caller must add the returned root
        // view itself.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_ask_review, null, false);
    }
}
