/*
 * Same hand-off as ResetAnimRunnable, but for the BattleIntroListener chain: animateMyCharacter
 * with false, then a GoPokemonEndListener wrapping this holder on myTrainerExitAnim.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

public final class ResetListenerRunnable implements Runnable {
    public final BattleIntroListener holder;

    public ResetListenerRunnable(BattleIntroListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        BattleView.animateMyCharacter(holder.target.battleView, false);
        holder.target.battleView.myTrainerExitAnim.setAnimationListener(new GoPokemonEndListener(holder));
    }
}
