/*
 * Click listener for one trainer row that reports the trainer and its unlocked flag to the
 * adapter's onItemClick. The flag is read from the shared BooleanRef at click time and boxed into
 * a Boolean because Function2 takes objects.
 */
package app.trainer;

import android.view.View;

import com.zenbetix.pokedialer.features.trainer.Trainer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;


public final class TrainerClickListener implements View.OnClickListener {
    public final Function2 onItemClick;
    public final Trainer trainer;
    public final Ref.BooleanRef unlocked;
    @Override
    public final void onClick(View view) {
        this.onItemClick.invoke(this.trainer, Boolean.valueOf(this.unlocked.element));
    }

    public TrainerClickListener(Function2 onItemClick, Trainer trainer, Ref.BooleanRef unlocked) {
        this.onItemClick = onItemClick;
        this.trainer = trainer;
        this.unlocked = unlocked;
    }
}
