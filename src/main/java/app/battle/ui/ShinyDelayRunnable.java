package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

/**
 * Used by {@link BattleView.BattleShinyAnimator} before showing the shiny sparkles
 */
public final class ShinyDelayRunnable implements Runnable {
    public final BattleView.BattleShinyAnimator target;
    public ShinyDelayRunnable(BattleView.BattleShinyAnimator target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Grayscale is set first; the sparkles follow 500 ms later through ShinyFoundSparklesRunnable.
        target.battleView.setGrayscale(true);
        //Start the shiny sparkles
        target.battleView.handler.postDelayed(new ShinyFoundSparklesRunnable(target), 500);
    }
}
