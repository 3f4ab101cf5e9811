/*
 * Holds one shared static set, null until some code assigns it.
 */
package app.incall.matching;

import java.util.Set;

/**
 * The international calling codes, built on first use by the contact search.
 */
public final class CountryCodes {
    public static Set<String> codes;
}
