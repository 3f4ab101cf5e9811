/*
 * Bound Kotlin function reference run on the success side of a trainer unlock; it null-checks its
 * Unit argument and signals the event through the TrainerViewModel held as receiver.
 */
package app.trainer;

import app.util.either.Consumable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


/**
 * Success side of TrainerUnlockFold. The result carries no data, so a new Consumable of Unit.INSTANCE goes
 * to unlockResult.k.
 */
public final class UnlockTrainerRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        // Because each success posts a new Consumable, two unlocks in a row give two distinct
        // values even though both carry the same Unit.
        Intrinsics.checkNotNullParameter((Unit) o, "p1");
        ((TrainerViewModel)this.receiver).unlockResult.postValue(new Consumable<>(Unit.INSTANCE));
        return Unit.INSTANCE;
    }

    public UnlockTrainerRef(TrainerViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String getSignature() {
        // Reflection metadata only; invoke does not read it.
        return "handleUnlockTrainer(Lkotlin/Unit;)V";
    }

    @Override
    public final String getName() {
        return "handleUnlockTrainer";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TrainerViewModel.class);
    }
}
