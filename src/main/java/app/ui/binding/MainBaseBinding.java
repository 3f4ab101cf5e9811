/*
 * Base binding for a layout whose progress bar follows a ProfileViewModel. It keeps the progress
 * bar and the model slot; a subclass supplies the views through the constructor and implements
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.main.ProfileViewModel;

import com.zenbetix.pokedialer.view.BottomNavigationBadged;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Base data binding holding the progress bar that is bound to a {@link ProfileViewModel}. */
public abstract class MainBaseBinding extends ViewDataBinding {
    public ProfileViewModel model;
    public final ProgressBar progressBar;

    public MainBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            BottomNavigationBadged bottomNavigation,
            FloatingActionButton fab,
            ProgressBar progressBar,
            ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(ProfileViewModel viewModel);
}
