/*
 * Declares DEFAULT_VALUE as zero, a compile-time constant that other code can inline.
 */
package app.incall;

import java.util.Arrays;
import java.util.HashSet;
import java.util.HashSet;

public class SpecialIds {
    public static final int DEFAULT_VALUE = 0;

    static {
        new HashSet<>(Arrays.asList("-1", "-2", "-3"));
    }
}
