package app.battle.ui;

/**
 * Shows the second reveal frame of my pokemon
 */
public final class SpriteSwapOneRunnable implements Runnable {
    public final BattleIdleListener target;
    public SpriteSwapOneRunnable(BattleIdleListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Second of three reveal frames; each transition lasts 50 ms and the next swap is posted
        // 50 ms later to match.
        target.target.battleView.myCharacterImage.setImageDrawable(
                target.target.battleView.myRevealFrames[1]);
        //Start the second transition
        target.target.battleView.myRevealFrames[1].startTransition(50);
        //Start swap at the next frame
        target.target.battleView.handler.postDelayed(new SpriteSwapTwoRunnable(target), 50);
    }
}
