/*
 * Types the trainer_sent_out message with the caller's name and the name for the enemy's index.
 * After 1500 ms it posts ClearEnemyAnimRunnable to begin the enemy reveal.
 */
package app.battle.ui;

import com.zenbetix.pokedialer.R;

import app.dialer.helpers.DialerUtilsKt;

public final class TrainerSendOutRunnable implements Runnable {
    public final BattleIntroListener holder;

    public TrainerSendOutRunnable(BattleIntroListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Falls back to index 0 when there is no enemy or its index is null; the null check also
        // stops the unboxing from throwing.
        int index = 0;
        if (holder.target.battleView.enemyPokemon != null && holder.target.battleView.enemyPokemon.getIndex() != null) {
            index = holder.target.battleView.enemyPokemon.getIndex();
        }
        holder.target.battleView.typeText(holder.target.battleView.context.getString(R.string.trainer_sent_out, holder.target.battleView.callerName, DialerUtilsKt.getPokemonName(holder.target.battleView.context, index)));
        holder.target.battleView.handler.postDelayed(new ClearEnemyAnimRunnable(holder), 1500L);
    }
}
