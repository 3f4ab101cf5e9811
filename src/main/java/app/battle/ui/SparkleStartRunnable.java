package app.battle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbetix.pokedialer.R;

/**
 * Shows my pokemon's shiny sparkles if it is shiny
 */
public final class SparkleStartRunnable implements Runnable {
    public final BattleIdleListener target;
    public SparkleStartRunnable(BattleIdleListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        //Start the my_shiny_sparkles
        if (target.target.battleView.myPokemon.isShiny) {
            ImageView sparkles = target.target.battleView.findViewById(R.id.my_shiny_sparkles);
            sparkles.setVisibility(View.VISIBLE);
            // The drawable must be an AnimationDrawable or this cast throws. The hide delay counts
            // every frame at frame 0's length: 10 frames of 40 ms give 400 ms.
            AnimationDrawable animation = (AnimationDrawable) sparkles.getDrawable();
            animation.start();
            //Hide the sparkles once all frames have played
            target.target.battleView.handler.postDelayed(
                    new HideViewRunnable(sparkles),
                    animation.getDuration(0) * animation.getNumberOfFrames());
        }
    }
}
