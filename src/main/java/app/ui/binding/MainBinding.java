/*
 * Shows or hides the main screen's progress bar based on the model's keys set. One observable slot
 * watches that set. A new set, a new model or a full invalidation sets a bit, and executeBindings
 * then recomputes the visibility from the set's size and applies it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.main.ProfileViewModel;
import app.ui.keys.KeySetViewModel;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BottomNavigationBadged;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Set;

public class MainBinding extends MainBaseBinding {

    /**
     * Maps the ids of views that have no binding expression to their slot in the array from
     * mapBindings; the root and the progress bar fill slots 0 and 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        MainBinding.sViewsWithIds.put(R.id.viewPager, 2);
        MainBinding.sViewsWithIds.put(R.id.fab, 3);
        MainBinding.sViewsWithIds.put(R.id.bottomNavigation, 4);
    }

    public final FrameLayout root;
    /**
     * Bit 0x1 marks a change of keys, 0x2 a new model and 0x4 a full rebind; the masks below test
     * all three with 0x7.
     */
    public long dirtyFlags = -1;

    public MainBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, MainBinding.sViewsWithIds));
    }

    private MainBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The array holds five views, but only one observable slot is registered, the one for
        // keys.
        super(bindingComponent, root, 1, (BottomNavigationBadged)bindings[4], (FloatingActionButton)bindings[3], (ProgressBar)bindings[1], (ViewPager2)bindings[2]);
        (this.root = (FrameLayout)bindings[0]).setTag((Object)null);
        this.progressBar.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final KeySetViewModel model = this.model;
        int progressBarVisibility = 0;
        if ((dirtyFlags & 0x7L) != 0x0L) {
            Set keysValue = null;
            ObservableField modelKeys = null;
            if (model != null) {
                modelKeys = model.keys;
            }
            // Slot 0 follows the current model's keys field, so a later set() on it reaches
            // onChangeModelKeys.
            this.updateRegistration(0, modelKeys);
            if (modelKeys != null) {
                keysValue = (Set)modelKeys.get();
            }
            // The progress bar is shown while the key set is not empty
            final boolean hasKeys = (keysValue != null ? keysValue.size() : 0) > 0;
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (hasKeys) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Visibility stays 0 (VISIBLE) when the set has elements and becomes 8 (GONE)
            // otherwise, and a null model or null set counts as empty. Example: keys {"a"} gives
            // size 1, so hasKeys is true and the bar is VISIBLE.
            if (!hasKeys) {
                progressBarVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(final ProfileViewModel profileViewModel) {
        // The model is assigned before the bit is set, so the scheduled pass reads the new model.
        this.model = profileViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeModelKeys((ObservableField)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeModelKeys(final ObservableField modelKeys, final int fieldId) {
        // fieldId 0 marks a whole-value change of the field, and returning true asks the base
        // class for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
