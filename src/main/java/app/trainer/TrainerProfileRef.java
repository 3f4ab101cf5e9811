/*
 * Bound Kotlin function reference on the success side of TrainerProfileFold; it casts the value to
 * UserInfo and posts it to the profile LiveData of the TrainerViewModel receiver.
 */
package app.trainer;

import app.profile.UserInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


public final class TrainerProfileRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        UserInfo userInfo = (UserInfo) o;
        ((TrainerViewModel)this.receiver).profile.postValue(userInfo);
        return Unit.INSTANCE;
    }

    public TrainerProfileRef(TrainerViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String getSignature() {
        // Reflection metadata only; the accepted type is set by the UserInfo cast in invoke, not
        // by this string.
        return "handleProfile(Lcom/exampledev/pokedialer/features/profile/Profile;)V";
    }

    @Override
    public final String getName() {
        return "handleProfile";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TrainerViewModel.class);
    }
}
