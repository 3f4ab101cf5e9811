package app.trainer;

import android.view.View;

import com.zenbetix.pokedialer.features.trainer.Trainer;

import f.x.c.p_2;
import f.x.d.u;

/**
 * Reports the trainer, and whether it was unlocked when its row was bound, to the item click
 * callback.
 */
public final class TrainerClickListener implements View.OnClickListener {
    public final p_2 onItemClick;
    public final Trainer trainer;
    public final u unlocked;
    @Override
    public final void onClick(View view) {
        // The flag is boxed because the callback takes objects.
        this.onItemClick.n(this.trainer, Boolean.valueOf(this.unlocked.m));
    }

    public TrainerClickListener(p_2 onItemClick, Trainer trainer, u unlocked) {
        this.onItemClick = onItemClick;
        this.trainer = trainer;
        this.unlocked = unlocked;
    }
}
