/*
 * Second enemy reveal frame: shows callerRevealFrames[1] with a 50 ms fade and posts
 * ShowEnemyStepRunnable 50 ms later, keeping the three frames 50 ms apart.
 */
package app.battle.ui;

public final class ShowEnemyImageRunnable implements Runnable {
    public final BattleIntroListener holder;

    public ShowEnemyImageRunnable(BattleIntroListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.battleView.enemyCharacterImage.setImageDrawable(holder.target.battleView.callerRevealFrames[1]);
        holder.target.battleView.callerRevealFrames[1].startTransition(50);
        holder.target.battleView.handler.postDelayed(new ShowEnemyStepRunnable(holder), 50L);
    }
}
