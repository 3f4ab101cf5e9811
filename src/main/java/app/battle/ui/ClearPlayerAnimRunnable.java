/*
 * Starts the player reveal for the GoPokemonAnimListener chain. It clears the container's
 * animation, fades in myRevealFrames[0] over 50 ms, and posts ShowMyStepRunnable after the same 50
 * ms.
 */
package app.battle.ui;

public final class ClearPlayerAnimRunnable implements Runnable {
    public final GoPokemonAnimListener holder;

    public ClearPlayerAnimRunnable(GoPokemonAnimListener holder) { this.holder = holder; }

    @Override
    public void run() {
        holder.target.battleView.myCharacterContainer.clearAnimation();
        holder.target.battleView.myCharacterImage.setImageDrawable(holder.target.battleView.myRevealFrames[0]);
        holder.target.battleView.myRevealFrames[0].startTransition(50);
        holder.target.battleView.handler.postDelayed(new ShowMyStepRunnable(holder), 50L);
    }

}
