/*
 * Binds a layout made of a container and a recycler view with no expressions. It tracks no
 * observables and accepts no variables, so its rebind pass only clears the pending bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;

public class RecyclerListBinding extends RecyclerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view has an id but no expression, so it is found through this map and lands
        // in slot 1; the container takes slot 0.
        RecyclerListBinding.sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final LinearLayout container;
    public long dirtyFlags = -1;

    public RecyclerListBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private RecyclerListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero local fields are registered, because no observable is bound in this layout.
        super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x4 is the only bit used here; it keeps hasPendingBindings true until the first pass
            // runs.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to push into the views, so a pass only clears the mask.
            this.dirtyFlags = 0L;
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
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
