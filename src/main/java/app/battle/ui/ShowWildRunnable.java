/*
 * Switches the battle view to grayscale, then 450 ms later posts WildAppearedRunnable, which types
 * the first text of the BattleGoAnimator chain.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView.BattleGoAnimator;

public final class ShowWildRunnable implements Runnable {
    public final BattleGoAnimator listener;

    public ShowWildRunnable(BattleGoAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.battleView.setGrayscale(true);
        listener.battleView.handler.postDelayed(new WildAppearedRunnable(listener), 450L);
    }
}
