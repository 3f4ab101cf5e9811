/*
 * Plays the enemy's sparkle animation only when enemyPokemon is shiny, and hides it once all
 * frames have run.
 */
package app.battle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbetix.pokedialer.R;

public final class ShinySparklesRunnable implements Runnable {
    public final BattleIntroListener holder;

    public ShinySparklesRunnable(BattleIntroListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.target.battleView.enemyPokemon.isShiny) {
            final ImageView view = holder.target.battleView.findViewById(R.id.shiny_sparkles);
            view.setVisibility(View.VISIBLE);
            final AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
            anim.start();
            // The wait is frame 0's duration times the frame count, which fits only equal-length
            // frames; for example, 8 frames of 60 ms hide the view after 480 ms.
            holder.target.battleView.handler.postDelayed(new HideViewRunnable(view), anim.getDuration(0) * anim.getNumberOfFrames());
        }
    }
}
