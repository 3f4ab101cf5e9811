/*
 * Hides an image with INVISIBLE, which keeps its layout space; the sparkle steps use it to end
 * their animations.
 */
package app.battle.ui;

import android.view.View;
import android.widget.ImageView;

public final class HideViewRunnable implements Runnable {
    public final ImageView view;

    public HideViewRunnable(ImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
