package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Base data binding for a layout holding a {@link RecyclerView}. */
public abstract class RecyclerBinding extends ViewDataBinding {
    /**
     * Only localFieldCount reaches ViewDataBinding. RecyclerListBinding passes 0, so it tracks no
     * observables.
     */
    public RecyclerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
    }
}
