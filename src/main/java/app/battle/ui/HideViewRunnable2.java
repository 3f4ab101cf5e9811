package app.battle.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the view with INVISIBLE, so it keeps its layout space.
 */
public final class HideViewRunnable2 implements Runnable {
    public final ImageView view;
    public HideViewRunnable2(ImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
