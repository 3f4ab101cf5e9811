package app.battle.ui;

import android.view.View;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView;

/**
 * Used by {@link TrainerIntroStarter} to show that the trainer wants to battle
 */
public final class TrainerWantsRunnable implements Runnable {
    public final BattleView.BattleIntroAnimator target;
    public TrainerWantsRunnable(BattleView.BattleIntroAnimator target) {
        this.target = target;
    }

    @Override
    public final void run() {
        //Print trainer name
        target.battleView.typeText(target.battleView.context.getString(R.string.trainer_wants_to_battle,
                target.battleView.callerName));

        //Show trainer bars
        target.battleView.trainerBar.setVisibility(View.VISIBLE);
        // The bars stay visible for the 2200 ms wait; BattleRevealRunnable, posted below, hides
        // them again and starts the enemy exit.
        target.battleView.trainerBarDecoration.setVisibility(View.VISIBLE);

        //Wait then continue to the exit animation
        target.battleView.handler.postDelayed(new BattleRevealRunnable(target), 2200);
    }
}
