/*
 * Third player reveal frame in the GoPokemonEndListener chain. Counting from this step, the
 * sparkles start at 100 ms, the player's bar is refreshed immediately, and PromptActionRunnable
 * ends the chain at 1000 ms.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

public final class ShowTrainerStepRunnable implements Runnable {
    public final GoPokemonEndListener holder;

    public ShowTrainerStepRunnable(GoPokemonEndListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.target.battleView.myCharacterImage.setImageDrawable(holder.target.target.battleView.myRevealFrames[2]);
        holder.target.target.battleView.myRevealFrames[2].startTransition(50);
        holder.target.target.battleView.postDelayed(new ShowMySparklesRunnable(holder), 100L);
        BattleView.updateMyBar(holder.target.target.battleView);
        holder.target.target.battleView.handler.postDelayed(new PromptActionRunnable(holder), 1000L);
    }
}
