/*
 * Sparkle step of the GoPokemonAnimListener chain: for a shiny myPokemon, it shows the
 * my_shiny_sparkles view and starts its frame animation.
 */
package app.battle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbetix.pokedialer.R;

public final class ShowSparklesRunnable implements Runnable {
    public final GoPokemonAnimListener holder;

    public ShowSparklesRunnable(GoPokemonAnimListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.target.battleView.myPokemon.isShiny) {
            final ImageView view = holder.target.battleView.findViewById(R.id.my_shiny_sparkles);
            view.setVisibility(View.VISIBLE);
            final AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
            anim.start();
            // The view is hidden after frame 0's duration times the frame count, which equals the
            // real length only when every frame lasts as long as frame 0.
            holder.target.battleView.handler.postDelayed(new HideViewRunnable(view), anim.getDuration(0) * anim.getNumberOfFrames());
        }
    }
}
