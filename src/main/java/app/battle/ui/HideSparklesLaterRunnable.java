package app.battle.ui;

import android.view.View;
import android.widget.ImageView;

public final class HideSparklesLaterRunnable implements Runnable {
    public final ImageView view;

    public HideSparklesLaterRunnable(ImageView view) {
        this.view = view;
    }

    @Override
    public void run() {            view.setVisibility(View.INVISIBLE);
    }
}
