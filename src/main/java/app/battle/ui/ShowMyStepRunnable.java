/*
 * Second player reveal frame in the GoPokemonAnimListener chain: myRevealFrames[1] fades in over
 * 50 ms, and ShowThrowStageRunnable follows 50 ms later.
 */
package app.battle.ui;

public final class ShowMyStepRunnable implements Runnable {
    public final GoPokemonAnimListener holder;

    public ShowMyStepRunnable(GoPokemonAnimListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.battleView.myCharacterImage.setImageDrawable(holder.target.battleView.myRevealFrames[1]);
        holder.target.battleView.myRevealFrames[1].startTransition(50);
        holder.target.battleView.handler.postDelayed(new ShowThrowStageRunnable(holder), 50);
    }
}
