/*
 * Begins the reveal of the myCharacterImage sprite. It reaches the battle view through the
 * listener's own target, shows the first reveal frame and starts its 50 ms transition. It then
 * schedules SpriteSwapOneRunnable on the battle view's handler, passing the same listener.
 */
package app.battle.ui;

/**
 * Used for swapping my pokemon's image with image from revealFrames
 */
public final class ShinyRevealRunnable implements Runnable {
    public final BattleIdleListener target;
    public ShinyRevealRunnable(BattleIdleListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Stops the container's animation before the first of three reveal frames is set; each
        // later frame swap follows 50 ms after the previous one.
        target.target.battleView.myCharacterContainer.clearAnimation();
        target.target.battleView.myCharacterImage.setImageDrawable(
                target.target.battleView.myRevealFrames[0]);
        //Start the transition
        target.target.battleView.myRevealFrames[0].startTransition(50);
        //Swap at the next animation
        target.target.battleView.handler.postDelayed(new SpriteSwapOneRunnable(target), 50);
    }
}
