/*
 * Declares an empty class with no fields or methods.
 */
package app.calls.cache;

public class CallLogInfoUtil {
}
