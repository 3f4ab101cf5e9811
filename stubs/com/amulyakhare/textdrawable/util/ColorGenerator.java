/* Stand-in for the TextDrawable library (not served): picks a colour of a palette for a key. */
package com.amulyakhare.textdrawable.util;

import java.util.List;

public class ColorGenerator {
    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public static ColorGenerator create(List<Integer> colors) {
        return new ColorGenerator(colors);
    }

    public int getColor(Object key) {
        return colors.get(Math.abs(key.hashCode() % colors.size()));
    }
}
