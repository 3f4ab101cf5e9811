package app.trainer;

import android.content.Context;

import com.zenbetix.pokedialer.features.trainer.Trainer;

import f.s;
import f.x.c.a;
import f.x.d.j_2;
import f.x.d.k_2;

/**
 * Deferred action that asks the fragment's TrainerViewModel to unlock this trainer under
 * trainerId.
 */
public final class UnlockTrainerAction extends k_2 implements a {
    public final long trainerId;
    public final TrainerDetailFragment fragment;
    public final Trainer trainer;

    @Override
    public Object c() {
        TrainerViewModel viewModel = this.fragment.getViewModel();
        Trainer trainer = this.trainer;
        long trainerId = this.trainerId;
        j_2.f(trainer, "trainer");
        // TrainerUnlockFold handles the result: failures go to postFailure and success goes to
        // unlockResult.
        viewModel.unlockTrainerUseCase.invoke(i.i.b.b.q(viewModel), new TrainerIdRequest(trainer, trainerId), new TrainerUnlockFold(viewModel));
        return s.a;
    }

    public UnlockTrainerAction(long trainerId, Context context, TrainerDetailFragment trainerDetailFragment, Trainer trainer) {
        super(0);
        this.trainerId = trainerId;
        this.fragment = trainerDetailFragment;
        this.trainer = trainer;
    }
}
