package app.battle.ui;

import android.view.animation.Animation;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

import app.dialer.helpers.DialerUtilsKt;

/**
 * Listens to the end of my trainer's exit animation
 */
public class BattleIdleListener implements Animation.AnimationListener {
    public final BattleView.BattleShinyAnimator target;
    public BattleIdleListener(BattleView.BattleShinyAnimator target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }

    /**
     * Attached to myTrainerExitAnim in HideAndListenRunnable. Unlike GoPokemonEndListener, the
     * text box is not cleared first. After 800 ms ShinyRevealRunnable starts the reveal frames.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        //Show the go_pokemon text
        int pokemonIndex = target.battleView.myPokemon != null &&
                target.battleView.myPokemon.getIndex() != null ?
                target.battleView.myPokemon.getIndex() : 0;
        // A missing pokemon or index falls back to index 0 for the name lookup.
        target.battleView.typeText(target.battleView.context
                .getString(R.string.go_pokemon, DialerUtilsKt.getPokemonName(
                        target.battleView.context,
                        pokemonIndex
                ))
        );
        target.battleView.handler.postDelayed(new ShinyRevealRunnable(this), 800);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }
}
