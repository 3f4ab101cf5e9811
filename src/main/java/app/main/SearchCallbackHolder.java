package app.main;

import com.zenbetix.pokedialer.features.main.MainActivity;
import com.zenbetix.pokedialer.view.SearchView;

/**
 * Keeps the activity reference for the search view's text changes.
 */
public final class SearchCallbackHolder implements SearchView.TextChangeListener {
    public final MainActivity activity;

    public SearchCallbackHolder(MainActivity activity) {
        this.activity = activity;
    }
}
