/*
 * Fills the enemy bar from fixed resources: the enemy_life_bar drawable, the upper-cased
 * missing_no name and the missingno_level number. It then shows the bar and 300 ms later posts
 * ResetAnimRunnable.
 */
package app.battle.ui;

import android.view.View;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.BattleView.BattleGoAnimator;

public final class SetEnemyInfoRunnable implements Runnable {
    public final BattleGoAnimator listener;

    public SetEnemyInfoRunnable(BattleGoAnimator listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.battleView.enemyTrainerBarImage.setImageDrawable(listener.battleView.context.getDrawable(R.drawable.enemy_life_bar));
        // toUpperCase() without arguments uses the default locale.
        listener.battleView.enemyPokemonNameText.setText(listener.battleView.context.getString(R.string.missing_no).toUpperCase());
        // String.valueOf is needed because setText with an int would be read as a string resource
        // id.
        listener.battleView.enemyPokemonLevelTextAnon.setText(String.valueOf(listener.battleView.context.getResources().getInteger(R.integer.missingno_level)));
        listener.battleView.enemyTrainerBarLayout.setVisibility(View.VISIBLE);
        listener.battleView.handler.postDelayed(new ResetAnimRunnable(listener), 300L);
    }
}
