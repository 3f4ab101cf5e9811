/*
 * Shows the battle view's shiny sparkle image, plays its frame animation and then passes the same
 * image view to HideSpriteRunnable through the battle view's handler. The hiding step therefore
 * runs only after the animation's computed length has passed.
 */
package app.battle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

/**
 * Used after {@link ShinyDelayRunnable} to show the shiny sparkles
 */
public final class ShinyFoundSparklesRunnable implements Runnable {
    /**
     * Gives access to the battle view, whose sparkle image, handler and next step this runnable
     * uses.
     */
    public final BattleView.BattleShinyAnimator target;
    public ShinyFoundSparklesRunnable(BattleView.BattleShinyAnimator target) {
        this.target = target;
    }

    @Override
    public final void run() {
        //Start shiny sparkles
        ImageView sparkles = target.battleView.findViewById(R.id.shiny_sparkles);
        sparkles.setVisibility(View.VISIBLE);
        // The drawable must be an AnimationDrawable. The wait counts every frame at frame 0's
        // length, e.g. 8 frames of 50 ms give 400 ms before HideSpriteRunnable runs.
        AnimationDrawable animation = (AnimationDrawable) sparkles.getDrawable();
        animation.start();
        //Continue once all frames have played
        target.battleView.handler.postDelayed(new HideSpriteRunnable(target, sparkles),
                animation.getDuration(0) * animation.getNumberOfFrames());
    }
}
