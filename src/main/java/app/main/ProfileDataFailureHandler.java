/*
 * Failure handler bound to a ProfileObserver. It casts its argument to Failure and posts it
 * through the observer's outer object under the key profile_data, which keeps these failures apart
 * from those posted under profile.
 */
package app.main;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports failures of loading the profile data.
 */
public final class ProfileDataFailureHandler extends Lambda implements Function1 {
    public final ProfileObserver owner;

    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        owner.outer.postFailureForKey(failure, "profile_data");
        return Unit.INSTANCE;
    }

    public ProfileDataFailureHandler(ProfileObserver owner) {
        super(1);
        this.owner = owner;
    }
}
