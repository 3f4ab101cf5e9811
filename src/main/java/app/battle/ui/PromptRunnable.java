/*
 * Last step of the GoPokemonAnimListener chain, posted 1000 ms after the third reveal frame. It
 * types the prompt, then sets the running state to false.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

public final class PromptRunnable implements Runnable {
    public final GoPokemonAnimListener holder;

    public PromptRunnable(GoPokemonAnimListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.battleView.typeText(holder.target.battleView.context.getString(R.string.what_will_you_do));
        BattleView.setRunningState(holder.target.battleView, false);
    }
}
