package app.main;

/**
 * The profile data load of {@link ProfileViewModel}; its failures are reported on the outer view
 * model.
 */
public final class ProfileDataObserver {
    public final ProfileViewModel outer;

    public ProfileDataObserver(ProfileViewModel outer) {
        this.outer = outer;
    }
}
