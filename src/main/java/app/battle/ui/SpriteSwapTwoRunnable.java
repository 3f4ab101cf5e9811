package app.battle.ui;

import com.zenbetix.pokedialer.view.BattleView;

/**
 * Used after SpriteSwapOneRunnable
 */
public final class SpriteSwapTwoRunnable implements Runnable {
    public final BattleIdleListener target;
    public SpriteSwapTwoRunnable(BattleIdleListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Last reveal frame. Sparkles are posted through the view itself, not the handler, 100 ms
        // out; the idle text follows at 1000 ms.
        target.target.battleView.myCharacterImage.setImageDrawable(
                target.target.battleView.myRevealFrames[2]);
        //Start the third transition
        target.target.battleView.myRevealFrames[2].startTransition(50);
        //Start the sparkles
        target.target.battleView.postDelayed(new SparkleStartRunnable(target), 100);
        BattleView.updateMyBar(target.target.battleView);
        //Continue to the what_will_you_do text after some time
        target.target.battleView.handler.postDelayed(new WhatWillYouDoRunnable(target), 1000);
    }
}
