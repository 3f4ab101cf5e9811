/*
 * Keeps the activity for a SearchView open-change listener but overrides no method, so any
 * behaviour comes from the interface.
 */
package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;
import com.zenbetix.pokedialer.view.SearchView;

public final class MainOpenChangeListener implements SearchView.OpenChangeListener {
    public final MainActivity activity;

    public MainOpenChangeListener(MainActivity activity) {
        this.activity = activity;
    }
}
