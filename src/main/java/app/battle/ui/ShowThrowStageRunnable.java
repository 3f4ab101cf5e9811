/*
 * Third player reveal frame. Counting from the moment myRevealFrames[2] is shown, the sparkle
 * check runs at 100 ms, the player's bar is refreshed at once, and PromptRunnable ends the chain
 * at 1000 ms.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

public final class ShowThrowStageRunnable implements Runnable {
    public final GoPokemonAnimListener holder;

    public ShowThrowStageRunnable(GoPokemonAnimListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.battleView.myCharacterImage.setImageDrawable(holder.target.battleView.myRevealFrames[2]);
        holder.target.battleView.myRevealFrames[2].startTransition(50);
        holder.target.battleView.postDelayed(new ShowSparklesRunnable(holder), 100L);
        BattleView.updateMyBar(holder.target.battleView);
        holder.target.battleView.handler.postDelayed(new PromptRunnable(holder), 1000L);
    }
}
