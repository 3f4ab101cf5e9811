/*
 * No-argument lambda that starts unlocking one trainer. When invoked, it fetches the fragment's
 * TrainerViewModel, wraps the trainer and id in a TrainerIdRequest, and runs the unlock use case
 * in viewModelScope with a TrainerUnlockFold to deliver the result.
 */
package app.trainer;

import android.content.Context;

import com.zenbetix.pokedialer.features.trainer.Trainer;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class UnlockTrainerAction extends Lambda implements Function0 {
    public final long trainerId;
    public final TrainerDetailFragment fragment;
    public final Trainer trainer;

    @Override
    public Object invoke() {
        // The view model is looked up when the lambda runs, not when it is built, so the fragment
        // must be able to supply it at that time.
        TrainerViewModel viewModel = this.fragment.getViewModel();
        Trainer trainer = this.trainer;
        long trainerId = this.trainerId;
        Intrinsics.checkNotNullParameter(trainer, "trainer");
        viewModel.unlockTrainerUseCase.invoke(ViewModelKt.getViewModelScope(viewModel), new TrainerIdRequest(trainer, trainerId), new TrainerUnlockFold(viewModel));
        return Unit.INSTANCE;
    }

    public UnlockTrainerAction(long trainerId, Context context, TrainerDetailFragment trainerDetailFragment, Trainer trainer) {
        super(0);
        this.trainerId = trainerId;
        this.fragment = trainerDetailFragment;
        this.trainer = trainer;
    }
}
