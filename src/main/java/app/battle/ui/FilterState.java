/*
 * Immutable pair of filter flags, read from and written to FilterDialog's two switches.
 */
package app.battle.ui;

public final class FilterState {

    public final boolean shinies;
    public final boolean variants;

    public FilterState(boolean shinies, boolean variants) {
        this.shinies = shinies;
        this.variants = variants;
    }

}
