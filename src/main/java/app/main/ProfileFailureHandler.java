/*
 * Failure handler bound to a ProfileObserver. It casts its argument to Failure and posts it
 * through the observer's outer object under the key profile, apart from the profile_data failures.
 */
package app.main;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports failures of loading the profile.
 */
public final class ProfileFailureHandler extends Lambda implements Function1 {
    public final ProfileObserver owner;

    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        owner.outer.postFailureForKey(failure, "profile");
        return Unit.INSTANCE;
    }

    public ProfileFailureHandler(ProfileObserver owner) {
        super(1);
        this.owner = owner;
    }
}
