/*
 * Starts the enemy reveal. It clears the enemy container's animation, shows callerRevealFrames[0]
 * with a 50 ms fade, and 50 ms later hands off to ShowEnemyImageRunnable, so the delay matches the
 * fade length.
 */
package app.battle.ui;

public final class ClearEnemyAnimRunnable implements Runnable {
    public final BattleIntroListener holder;

    public ClearEnemyAnimRunnable(BattleIntroListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.battleView.enemyCharacterContainer.clearAnimation();
        holder.target.battleView.enemyCharacterImage.setImageDrawable(holder.target.battleView.callerRevealFrames[0]);
        holder.target.battleView.callerRevealFrames[0].startTransition(50);
        holder.target.battleView.handler.postDelayed(new ShowEnemyImageRunnable(holder), 50L);
    }
}
