/*
 * Refreshes the enemy bar through BattleView.updateEnemyBar, then 300 ms later posts
 * HideAndListenRunnable with the same BattleShinyAnimator.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView.BattleShinyAnimator;
import com.zenbetix.pokedialer.view.BattleView;

public final class ShowOpponentRunnable implements Runnable {
    public final BattleShinyAnimator listener;

    public ShowOpponentRunnable(BattleShinyAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BattleView.updateEnemyBar(listener.battleView);
        listener.battleView.handler.postDelayed(new HideAndListenRunnable(listener), 300L);
    }
}
