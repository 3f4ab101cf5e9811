package app.battle.ui;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

import app.dialer.helpers.DialerUtilsKt;

/**
 * Shows the shiny unlocked text of the enemy pokemon
 */
public final class ShinyUnlockedRunnable implements Runnable {
    public final BattleView.BattleShinyAnimator target;
    public ShinyUnlockedRunnable(BattleView.BattleShinyAnimator target) {
        this.target = target;
    }

    /**
     * The enemy's name is upper-cased, with index 0 used when it has none. My bar is shown during
     * the 2200 ms wait before ResetBattleRunnable.
     */
    @Override
    public final void run() {
        //Print shiny unlock text
        target.battleView.typeText(
                target.battleView.context.getString(R.string.wild_pokemon_shiny_unlocked,
                        DialerUtilsKt.getPokemonName(target.battleView.context,
                                target.battleView.enemyPokemon.getIndex() != null ?
                                        target.battleView.enemyPokemon.getIndex() : 0).toUpperCase()
        ));

        //Show my pokemon bar
        BattleView.setMyBarVisible(target.battleView, true);

        //Continue after some time
        target.battleView.handler.postDelayed(new ResetBattleRunnable(target), 2200);
    }
}
