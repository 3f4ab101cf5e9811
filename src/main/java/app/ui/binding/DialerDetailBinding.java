/*
 * Keeps the review dialog's views in step with a ReviewViewModel through one bit mask of pending
 * changes. A change to any of the model's seven observables, a new model or a full invalidation
 * sets bits under the object's lock and asks for a rebind. executeBindings then takes and clears
 * the mask, reads only the observables whose bits are set, re-registers for their changes and
 * pushes the values into the views. Boolean observables become VISIBLE or GONE; the field values
 * become text or a drawable.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cyvalio.ReviewViewModel;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.MyButton;

public class DialerDetailBinding extends DialerBinding {

    public final ConstraintLayout rootLayout;
    /**
     * Bits 0x1 to 0x40 mark local fields 0 to 6, 0x100 marks a new model and 0x200 a full rebind;
     * the constructor replaces the initial -1 with 0x200 (512).
     */
    public long dirtyFlags = -1;

    public DialerDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the inflated tree and returns the seven bound views in index order,
        // which the private constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private DialerDetailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 7, (MyButton)bindings[4], (Button)bindings[6], (MyButton)bindings[5], (ImageView)bindings[3], (TextView)bindings[2], (TextView)bindings[1]);
        // The views' tags are cleared once they have been captured by index.
        this.addButton.setTag((Object)null);
        this.cancelButton.setTag((Object)null);
        this.dialButton.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)bindings[0]).setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        // Stores this binding on the root view under R.id.dataBinding, so the root can be mapped
        // back to it.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting with the full-rebind bit makes the first pass fill every view, even before
            // a model is set.
            this.dirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        Drawable iconDrawableValue = null;
        String titleTextValue = null;
        String subtitleTextValue = null;
        String buttonTextValue = null;
        int buttonDialVisibility = 0;
        int cancelDefaultMenuVisibility = 0;
        int progressBarVisibility = 0;
        // The mask is copied and cleared under the lock, so a change that lands while views are
        // being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ReviewViewModel model = this.model;
        // 0x37F is every field bit plus the model and full-rebind bits. Each block below tests its
        // own bit together with 0x300, so a new model or invalidateAll recomputes every value.
        // Example: if only loading changed, the mask is 0x40, so only the 0x340 block runs and
        // only that visibility is set.
        if ((dirtyFlags & 0x37FL) != 0x0L) {
            if ((dirtyFlags & 0x301L) != 0x0L) {
                ObservableBoolean isSubmittedGetValue = null;
                if (model != null) {
                    isSubmittedGetValue = model.dismissed;
                }
                // Registers slot 0 on the current model's observable, so its later changes come
                // back through onFieldChange with localFieldId 0; the other blocks do the same
                // with slots 1 to 6.
                this.updateRegistration(0, isSubmittedGetValue);
                // With no model or no observable the value falls back to false, so the bound view
                // becomes GONE.
                final boolean isSubmittedIsTrue = isSubmittedGetValue != null ? isSubmittedGetValue.get() : false;
                if ((dirtyFlags & 0x301L) != 0x0L) {
                    if (isSubmittedIsTrue) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                buttonDialVisibility = (isSubmittedIsTrue ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x302L) != 0x0L) {
                ObservableBoolean isCompeteGetValue = null;
                if (model != null) {
                    isCompeteGetValue = model.reviewed;
                }
                this.updateRegistration(1, isCompeteGetValue);
                final boolean isCompeteIsTrue = isCompeteGetValue != null ? isCompeteGetValue.get() : false;
                if ((dirtyFlags & 0x302L) != 0x0L) {
                    if (isCompeteIsTrue) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                cancelDefaultMenuVisibility = (isCompeteIsTrue ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x304L) != 0x0L) {
                ObservableField iconDrawableGetValue = null;
                if (model != null) {
                    iconDrawableGetValue = model.icon;
                }
                this.updateRegistration(2, iconDrawableGetValue);
                // A null model or an unset field yields a null drawable, which clears the image.
                iconDrawableValue = (Drawable)(iconDrawableGetValue != null ? iconDrawableGetValue.get() : null);
            }
            if ((dirtyFlags & 0x308L) != 0x0L) {
                ObservableField titleTextGetValue = null;
                if (model != null) {
                    titleTextGetValue = model.titleText;
                }
                this.updateRegistration(3, titleTextGetValue);
                titleTextValue = (String)(titleTextGetValue != null ? titleTextGetValue.get() : null);
            }
            if ((dirtyFlags & 0x310L) != 0x0L) {
                ObservableField subtitleTextGetValue = null;
                if (model != null) {
                    subtitleTextGetValue = model.subtitleText;
                }
                this.updateRegistration(4, subtitleTextGetValue);
                subtitleTextValue = (String)(subtitleTextGetValue != null ? subtitleTextGetValue.get() : null);
            }
            if ((dirtyFlags & 0x320L) != 0x0L) {
                ObservableField buttonTextGetValue = null;
                if (model != null) {
                    buttonTextGetValue = model.buttonText;
                }
                this.updateRegistration(5, buttonTextGetValue);
                buttonTextValue = (String)(buttonTextGetValue != null ? buttonTextGetValue.get() : null);
            }
            if ((dirtyFlags & 0x340L) != 0x0L) {
                ObservableBoolean isLoadingGetValue = null;
                if (model != null) {
                    isLoadingGetValue = model.loading;
                }
                this.updateRegistration(6, isLoadingGetValue);
                final boolean isLoadingIsTrue = isLoadingGetValue != null ? isLoadingGetValue.get() : false;
                if ((dirtyFlags & 0x340L) != 0x0L) {
                    if (isLoadingIsTrue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                progressBarVisibility = (isLoadingIsTrue ? View.VISIBLE : View.GONE);
            }
        }
        // Views are updated only after all reads, and only for the bits that were set, so an
        // unchanged value leaves its view untouched.
        if ((dirtyFlags & 0x301L) != 0x0L) {
            this.addButton.setVisibility(buttonDialVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0x0L) {
            this.cancelButton.setVisibility(cancelDefaultMenuVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0x0L) {
            TextViewBindingAdapter.setText(this.dialButton, buttonTextValue);
        }
        if ((dirtyFlags & 0x304L) != 0x0L) {
            this.iconView.setImageDrawable(iconDrawableValue);
        }
        if ((dirtyFlags & 0x310L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, subtitleTextValue);
        }
        if ((dirtyFlags & 0x340L) != 0x0L) {
            this.titleView.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, titleTextValue);
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask instead of ORing into it, because 0x200 already forces every block to
        // run.
        synchronized (this) {
            this.dirtyFlags = 512L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always returns false; the model can only be set through setModel.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setModel(final ReviewViewModel reviewViewModel) {
        // The model is assigned before its bit is set, so the pass that requestRebind schedules
        // reads the new model.
        this.model = reviewViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Ids 0 to 6 map
        // to the seven observables, and any other id is ignored.
        switch (localFieldId) {
            case 0: {
                return this.onChangeModelDismissed((ObservableBoolean)object, fieldId);
            }
            case 1: {
                return this.onChangeModelReviewed((ObservableBoolean)object, fieldId);
            }
            case 2: {
                return this.onChangeModelIcon((ObservableField)object, fieldId);
            }
            case 3: {
                return this.onChangeModelTitleText((ObservableField)object, fieldId);
            }
            case 4: {
                return this.onChangeModelSubtitleText((ObservableField)object, fieldId);
            }
            case 5: {
                return this.onChangeModelButtonText((ObservableField)object, fieldId);
            }
            case 6: {
                return this.onChangeModelLoading((ObservableBoolean)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeModelDismissed(final ObservableBoolean modelDismissed, final int fieldId) {
        // Only fieldId 0, the id these observables use to report a whole-value change, marks the
        // bit, and returning true tells the base class a rebind is needed. The other six handlers
        // differ only in their bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelReviewed(final ObservableBoolean modelComplete, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIcon(final ObservableField modelIcon, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitleText(final ObservableField modelTitleText, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtitleText(final ObservableField modelSubtitleText, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelButtonText(final ObservableField modelButtonText, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoading(final ObservableBoolean modelLoading, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
}
