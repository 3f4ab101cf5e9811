/*
 * Holds a half-open range, so end minus start is its length, e.g. 3 and 6 cover three characters.
 */
package app.incall.matching;

/**
 * The part of a phone number that a query matched: characters start (inclusive) to end (exclusive).
 */
public final class NumberMatch {
    public final int start;
    public final int end;

    public NumberMatch(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
