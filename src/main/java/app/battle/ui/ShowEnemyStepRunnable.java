/*
 * Third enemy reveal frame. After showing callerRevealFrames[2], it queues the shiny check at 100
 * ms and refreshes the enemy bar at once. At 300 ms it hands over to ResetListenerRunnable, so the
 * sparkles start before the player steps.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

public final class ShowEnemyStepRunnable implements Runnable {
    public final BattleIntroListener holder;

    public ShowEnemyStepRunnable(BattleIntroListener holder) { this.holder = holder; }

    @Override
    public void run() {
        holder.target.battleView.enemyCharacterImage.setImageDrawable(holder.target.battleView.callerRevealFrames[2]);
        holder.target.battleView.callerRevealFrames[2].startTransition(50);
        holder.target.battleView.handler.postDelayed(new ShinySparklesRunnable(holder), 100L);
        BattleView.updateEnemyBar(holder.target.battleView);
        holder.target.battleView.handler.postDelayed(new ResetListenerRunnable(holder), 300L);
    }
}
