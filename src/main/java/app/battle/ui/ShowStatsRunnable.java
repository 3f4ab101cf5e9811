/*
 * Clears the text box and hides the player's bar, which WildAppearedRunnable showed, then after
 * 200 ms posts SetEnemyInfoRunnable to fill the enemy bar.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView.BattleGoAnimator;
import com.zenbetix.pokedialer.view.BattleView;

public final class ShowStatsRunnable implements Runnable {
    public final BattleGoAnimator listener;

    public ShowStatsRunnable(BattleGoAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BattleView.clearTextBox(listener.battleView);
        BattleView.setMyBarVisible(listener.battleView, false);
        listener.battleView.handler.postDelayed(new SetEnemyInfoRunnable(listener), 200L);
    }
}
