/*
 * Holds one in-call control button: which control it is and whether it is drawn as selected. The
 * adapter reads both when it binds a cell and hands the same object back on a tap.
 */
package app.battle;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveButton {
    public final ButtonType id;
    public boolean selected;

    /**
     * The adapter picks icons by ordinal, so reordering or inserting constants changes which icon
     * each control shows.
     */
    public enum ButtonType {
        MUTE,
        KEYPAD,
        SPEAKER,
        ADD_CALL,
        HOLD,
        SWAP,
        BLUETOOTH,
        MERGE,
        MANAGE_CONFERENCE
    }

    public ActiveButton(ButtonType buttonType, boolean selected, int defaultsMask) {
        Intrinsics.checkNotNullParameter(buttonType, "id");
        // bit 1 of the defaults mask: selected falls back to false
        this.id = buttonType;
        this.selected = (defaultsMask & 2) != 0 ? false : selected;
    }
}
