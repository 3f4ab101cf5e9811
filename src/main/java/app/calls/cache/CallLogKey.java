/*
 * Pairs a name and a number as a key whose equality and hash depend on both, and each is compared
 * null-safely.
 */
package app.calls.cache;

import kotlin.jvm.internal.Intrinsics;

public class CallLogKey {
    public final String name;
    public final String number;

    public CallLogKey(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * Because of instanceof, a CachedCallLog equals a plain key with the same name and number; its
     * callLogInfo is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CallLogKey)) {
            return false;
        }
        CallLogKey other = (CallLogKey) obj;
        return Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.number, other.number);
    }

    @Override
    public int hashCode() {
        int hashCode = this.name != null ? this.name.hashCode() : 0;
        return hashCode ^ (this.number != null ? this.number.hashCode() : 0);
    }
}
