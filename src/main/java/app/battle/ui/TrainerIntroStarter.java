package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

/**
 * Starts the trainer intro and continues to {@link TrainerWantsRunnable}
 */
public final class TrainerIntroStarter implements Runnable {
    public final BattleView.BattleIntroAnimator target;
    public TrainerIntroStarter(BattleView.BattleIntroAnimator target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Grayscale goes on before the 450 ms pause, so the screen is already gray when the
        // challenge text appears.
        target.battleView.setGrayscale(true);
        //Wait then show that the caller (enemy trainer) wants to battle
        target.battleView.handler.postDelayed(new TrainerWantsRunnable(target), 450);
    }
}
