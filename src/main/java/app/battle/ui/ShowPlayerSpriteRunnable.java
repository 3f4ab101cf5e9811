/*
 * Second player reveal frame in the GoPokemonEndListener chain: myRevealFrames[1] fades in over 50
 * ms, and ShowTrainerStepRunnable follows 50 ms later, matching the fade length.
 */
package app.battle.ui;

public final class ShowPlayerSpriteRunnable implements Runnable {

    public final GoPokemonEndListener holder;

    public ShowPlayerSpriteRunnable(GoPokemonEndListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.target.target.battleView.myCharacterImage.setImageDrawable(holder.target.target.battleView.myRevealFrames[1]);
        holder.target.target.battleView.myRevealFrames[1].startTransition(50);
        holder.target.target.battleView.handler.postDelayed(new ShowTrainerStepRunnable(holder), 50L);
    }

}
