package app.battle.ui;

import android.view.View;

import com.zenbetix.pokedialer.view.BattleView;

/**
 * Third step of the trainer intro, run 2200 ms after TrainerWantsRunnable; it hides the bars and
 * plays the enemy trainer's exit.
 */
public final class BattleRevealRunnable implements Runnable {
    public final BattleView.BattleIntroAnimator target;
    public BattleRevealRunnable(BattleView.BattleIntroAnimator target) {
        this.target = target;
    }

    @Override
    public final void run() {
        //Hide the trainer bars
        target.battleView.trainerBar.setVisibility(View.INVISIBLE);
        target.battleView.trainerBarDecoration.setVisibility(View.INVISIBLE);

        //Animate enemy trainer exit
        target.battleView.enemyCharacterContainer.startAnimation(
                target.battleView.enemyTrainerExitAnim);

        //Clear the text box
        BattleView.clearTextBox(target.battleView);

        //Listen to the end of the exit animation
        target.battleView.enemyTrainerExitAnim.setAnimationListener(
                new BattleIntroListener(target));
    }
}
