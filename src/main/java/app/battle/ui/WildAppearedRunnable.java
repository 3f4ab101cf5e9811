/*
 * Types wild_pokemon_appeared filled with the upper-cased missing_no name and shows the player's
 * bar.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView.BattleGoAnimator;
import com.zenbetix.pokedialer.view.BattleView;

public final class WildAppearedRunnable implements Runnable {
    public final BattleGoAnimator listener;

    public WildAppearedRunnable(BattleGoAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.battleView.typeText(listener.battleView.context.getString(R.string.wild_pokemon_appeared, listener.battleView.context.getString(R.string.missing_no).toUpperCase()));
        BattleView.setMyBarVisible(listener.battleView, true);
        // ShowStatsRunnable hides the bar again, so the bar and text stay up for 2200 ms.
        listener.battleView.handler.postDelayed(new ShowStatsRunnable(listener), 2200L);
    }
}
