/*
 * Calls BattleView.animateMyCharacter with false, then attaches a GoPokemonAnimListener built from
 * the same animator to myTrainerExitAnim, handing the next steps to that listener.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView.BattleGoAnimator;
import com.zenbetix.pokedialer.view.BattleView;

public final class ResetAnimRunnable implements Runnable {
    public final BattleGoAnimator listener;

    public ResetAnimRunnable(BattleGoAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BattleView.animateMyCharacter(listener.battleView, false);
        listener.battleView.myTrainerExitAnim.setAnimationListener(new GoPokemonAnimListener(listener));
    }
}
