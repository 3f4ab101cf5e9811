/*
 * Continues the intro once the animation it listens to ends: it clears the battle text box, types
 * the go_pokemon line for my pokemon and posts ClearAnimRunnable 800 ms later. It reaches the
 * battle view through the BattleIntroListener it holds, whose own target holds the view.
 */
package app.battle.ui;

import android.view.animation.Animation;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

import app.dialer.helpers.DialerUtilsKt;

/**
 * Continuation of the intro after {@link BattleIntroListener}
 */
public class GoPokemonEndListener implements Animation.AnimationListener {
    /**
     * The posted runnable is handed this listener, so later steps reach the view through
     * target.target.
     */
    public final BattleIntroListener target;
    public GoPokemonEndListener(BattleIntroListener target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //Clear the text box
        BattleView.clearTextBox(target.target.battleView);
        //Show the go_pokemon text
        int pokemonIndex = target.target.battleView.myPokemon != null &&
                target.target.battleView.myPokemon.getIndex() != null ?
                target.target.battleView.myPokemon.getIndex() : 0;
        // The index falls back to 0 when myPokemon or its index is null.
        target.target.battleView.typeText(target.target.battleView.context
                .getString(R.string.go_pokemon, DialerUtilsKt.getPokemonName(
                        target.target.battleView.context,
                        pokemonIndex
                ))
        );
        target.target.battleView.handler.postDelayed(
                new ClearAnimRunnable(this), 800);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }
}
