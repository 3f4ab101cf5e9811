/*
 * When the animation this listener is attached to ends, it types the go_pokemon line naming my
 * pokemon into the battle view's text box. After 800 ms it posts ClearPlayerAnimRunnable to
 * continue the sequence.
 */
package app.battle.ui;

import android.view.animation.Animation;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

import app.dialer.helpers.DialerUtilsKt;

/**
 * Shows the go_pokemon text when the animation ends
 */
public class GoPokemonAnimListener implements Animation.AnimationListener {
    public final BattleView.BattleGoAnimator target;
    public GoPokemonAnimListener(BattleView.BattleGoAnimator target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //Show the go_pokemon text
        int pokemonIndex = target.battleView.myPokemon != null &&
                target.battleView.myPokemon.getIndex() != null ?
                target.battleView.myPokemon.getIndex() : 0;
        // The index falls back to 0 when myPokemon or its index is null, so the name lookup never
        // unboxes a null.
        target.battleView.typeText(target.battleView.context
                .getString(R.string.go_pokemon, DialerUtilsKt.getPokemonName(
                        target.battleView.context,
                        pokemonIndex
                ))
        );
        // The 800 ms delay keeps the typed line on screen before the next step runs.
        target.battleView.handler.postDelayed(new ClearPlayerAnimRunnable(this), 800);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }
}
