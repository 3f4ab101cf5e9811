/*
 * Clears the text box and hides the player's bar, then 200 ms later posts ShowOpponentRunnable
 * with the same BattleShinyAnimator to refresh the enemy bar.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView.BattleShinyAnimator;
import com.zenbetix.pokedialer.view.BattleView;

public final class ResetBattleRunnable implements Runnable {
    public final BattleShinyAnimator listener;

    public ResetBattleRunnable(BattleShinyAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BattleView.clearTextBox(listener.battleView);
        BattleView.setMyBarVisible(listener.battleView, false);
        listener.battleView.handler.postDelayed(new ShowOpponentRunnable(listener), 200L);
    }
}
