package app.battle.ui;

import android.view.View;
import android.widget.ImageView;

public final class HideShinySparklesRunnable implements Runnable {
    public final ImageView view;

    public HideShinySparklesRunnable(ImageView view) {
        this.view = view;
    }

    @Override
    public void run() {            view.setVisibility(View.INVISIBLE);
    }
}
