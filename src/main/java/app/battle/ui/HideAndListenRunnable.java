package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

/**
 * Animates my character and starts listening to the end of my trainer's exit animation
 */
public final class HideAndListenRunnable implements Runnable {
    public final BattleView.BattleShinyAnimator target;
    public HideAndListenRunnable(BattleView.BattleShinyAnimator target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // BattleIdleListener is attached to myTrainerExitAnim, replacing any earlier listener; its
        // end starts the go text.
        BattleView.animateMyCharacter(target.battleView, false);

        //Start listening for the end of my animation
        target.battleView.myTrainerExitAnim.setAnimationListener(new BattleIdleListener(target));
    }
}
