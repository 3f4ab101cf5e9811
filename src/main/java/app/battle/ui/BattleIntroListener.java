package app.battle.ui;

import android.view.animation.Animation;

import com.zenbetix.pokedialer.view.BattleView;

/**
 * Listens to the end of enemy character's fade out
 */
public class BattleIntroListener implements Animation.AnimationListener {
    public final BattleView.BattleIntroAnimator target;
    public BattleIntroListener(BattleView.BattleIntroAnimator target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Do nothing
    }

    /**
     * Called when enemyTrainerExitAnim ends, as set in BattleRevealRunnable; the 300 ms pause
     * separates the exit from the send-out step.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        //Wait for some time
        target.battleView.handler.postDelayed(new TrainerSendOutRunnable(this), 300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Do nothing
    }
}
