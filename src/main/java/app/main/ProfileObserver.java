/*
 * Only holds its outer ProfileViewModel, set once at construction.
 */
package app.main;

/**
 * The profile and profile data loads of {@link ProfileViewModel}; their failures are reported on
 * the outer view model.
 */
public final class ProfileObserver {
    public final ProfileViewModel outer;

    public ProfileObserver(ProfileViewModel outer) {
        this.outer = outer;
    }
}
