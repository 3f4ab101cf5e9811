/*
 * Player-side counterpart of ShinySparklesRunnable for the GoPokemonEndListener chain. When
 * myPokemon is shiny, it shows my_shiny_sparkles, starts its frame animation and hides the view
 * afterwards.
 */
package app.battle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbetix.pokedialer.R;

public final class ShowMySparklesRunnable implements Runnable {
    public final GoPokemonEndListener holder;

    public ShowMySparklesRunnable(GoPokemonEndListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.target.target.battleView.myPokemon.isShiny) {
            final ImageView view = holder.target.target.battleView.findViewById(R.id.my_shiny_sparkles);
            view.setVisibility(View.VISIBLE);
            final AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
            anim.start();
            // Same timing rule as the enemy sparkles: 10 frames of 50 ms each hide the view after
            // 500 ms.
            holder.target.target.battleView.handler.postDelayed(new HideViewRunnable(view), anim.getDuration(0) * anim.getNumberOfFrames());
        }
    }
}
