/*
 * Forwards each change of the search text to the page shown in the main activity's view pager.
 * Only onTextChanged acts, and it reaches the activity through the search view's
 * textChangeListener.
 */
package app.battle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.zenbetix.pokedialer.model.BackPressedListener;
import com.zenbetix.pokedialer.model.SearchListener;
import com.zenbetix.pokedialer.view.SearchView;

import app.main.SearchCallbackHolder;

public class SearchTextWatcher implements TextWatcher {

    public final SearchView view;

    public SearchTextWatcher(SearchView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // noop
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SearchView.TextChangeListener textChangeListener = this.view.textChangeListener;
        // With no textChangeListener set, typing is ignored.
        if (textChangeListener != null) {
            String query = s.toString();
            // forward the query to the visible page if it supports searching
            Fragment fragment = ((SearchCallbackHolder) textChangeListener).activity.viewPager.getPagerAdapter().currentFragment;
            if (fragment instanceof BackPressedListener && fragment instanceof SearchListener) {
                ((SearchListener) fragment).onSearch(query);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // noop
    }
}
