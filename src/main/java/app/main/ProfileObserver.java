package app.main;

/**
 * The profile load of {@link ProfileViewModel}; its failures are reported on the outer view model.
 */
public final class ProfileObserver {
    public final ProfileViewModel outer;

    public ProfileObserver(ProfileViewModel outer) {
        this.outer = outer;
    }
}
