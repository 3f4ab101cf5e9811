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
            ImageView dummy = target.target.battleView.findViewById(R.id.my_shiny_sparkles);
            dummy.setVisibility(View.VISIBLE);
            // The drawable must be an AnimationDrawable or this cast throws. The hide delay counts
            // every frame at frame 0's length: 10 frames of 40 ms give 400 ms.
            AnimationDrawable mShinyShard = (AnimationDrawable) dummy.getDrawable();
            mShinyShard.start();
            //Hide the sparkles once all frames have played
            target.target.battleView.handler.postDelayed(
                    new HideViewRunnable2(dummy),
                    mShinyShard.getDuration(0) * mShinyShard.getNumberOfFrames());
        }
    }
}
