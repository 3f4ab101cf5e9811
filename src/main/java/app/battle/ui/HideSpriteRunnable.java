/*
 * Hides the given image, then 500 ms later posts ShinyUnlockedRunnable with the same
 * BattleShinyAnimator, so the next step runs after the sprite has vanished.
 */
package app.battle.ui;

import android.view.View;
import android.widget.ImageView;

import com.zenbetix.pokedialer.view.BattleView.BattleShinyAnimator;

public final class HideSpriteRunnable implements Runnable {
    public final BattleShinyAnimator listener;
    public final ImageView view;

    public HideSpriteRunnable(BattleShinyAnimator ani, ImageView image) {
        listener = ani;
        view = image;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
        listener.battleView.handler.postDelayed(new ShinyUnlockedRunnable(listener), 500L);
    }
}
