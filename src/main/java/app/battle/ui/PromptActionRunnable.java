/*
 * Last step of the GoPokemonEndListener chain. It types the what_will_you_do prompt into the
 * battle text box, then sets the battle view's running state to false.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

public final class PromptActionRunnable implements Runnable {
    public final GoPokemonEndListener holder;

    public PromptActionRunnable(GoPokemonEndListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.target.battleView.typeText(holder.target.target.battleView.context.getString(R.string.what_will_you_do));
        BattleView.setRunningState(holder.target.target.battleView, false);
    }
}
