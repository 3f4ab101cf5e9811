package app.battle.ui;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

/**
 * Used after the {@link SpriteSwapTwoRunnable} to show the battle text
 */
public final class WhatWillYouDoRunnable implements Runnable {
    public final BattleIdleListener target;
    public WhatWillYouDoRunnable(BattleIdleListener target) {
        this.target = target;
    }

    /**
     * Last step posted by the reveal chain; the running state is cleared only here, once the idle
     * text starts.
     */
    @Override
    public final void run() {
        //Show an idle text
        target.target.battleView.typeText(target.target.battleView.context
                .getString(R.string.what_will_you_do));
        //Reset the running state
        BattleView.setRunningState(target.target.battleView, false);
    }
}
