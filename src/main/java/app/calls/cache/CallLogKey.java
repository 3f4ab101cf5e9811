package app.calls.cache;

import kotlin.jvm.internal.Intrinsics;

public class CallLogKey {
    public final String name;
    public final String number;

    public CallLogKey(String name, String number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Subclass instances pass this check, so a CachedCallLog equals a plain key with the same
        // name and number.
        if (!(obj instanceof CallLogKey)) {
            return false;
        }
        String str = this.name;
        CallLogKey other = (CallLogKey) obj;
        return Intrinsics.areEqual(str, other.name) && Intrinsics.areEqual(this.number, other.number);
    }

    /**
     * This is the XOR of both hashes. A key whose name equals its number hashes to 0, the same as
     * an all-null key.
     */
    @Override
    public int hashCode() {
        String str = this.name;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.number;
        return hashCode ^ (str2 != null ? str2.hashCode() : 0);
    }
}
