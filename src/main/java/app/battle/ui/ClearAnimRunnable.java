/*
 * Starts the player-side reveal in the GoPokemonEndListener chain. It stops the container's
 * animation, shows reveal frame 0 with a 50 ms fade, and posts ShowPlayerSpriteRunnable 50 ms
 * later, so each frame follows as the previous fade ends.
 */
package app.battle.ui;

public final class ClearAnimRunnable implements Runnable {
    public final GoPokemonEndListener holder;

    public ClearAnimRunnable(GoPokemonEndListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.target.battleView.myCharacterContainer.clearAnimation();
        holder.target.target.battleView.myCharacterImage.setImageDrawable(holder.target.target.battleView.myRevealFrames[0]);
        holder.target.target.battleView.myRevealFrames[0].startTransition(50);
        holder.target.target.battleView.handler.postDelayed(new ShowPlayerSpriteRunnable(holder), 50L);
    }
}
