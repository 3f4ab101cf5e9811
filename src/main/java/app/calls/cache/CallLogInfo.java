/*
 * Serializable value object holding the number, caller and lookup details of one call, together
 * with its type and duration. Instances are built either with every value given or through the
 * masked constructor, which swaps selected arguments for defaults. EMPTY and the no-arg
 * constructor both pass the full mask. Equality covers all ten fields, while the hash uses only
 * the two number fields.
 */
package app.calls.cache;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CallLogInfo implements Serializable {

    /**
     * Mask 1023 sets all ten low bits, so every string is null and type and duration are 0.
     */
    public static final CallLogInfo EMPTY = new CallLogInfo(null, null, null, null, null, null, null, null, null, null, 1023);
    public final String carrier;
    public final String countryIso;
    public final String geocode;
    public final String label;
    public final String lookupKey;

    public final String name;
    public final String number;
    public final String formattedNumber;

    /**
     * Type and duration are the only non-final fields; equals uses them but hashCode does not, so
     * changing them leaves the hash code unchanged.
     */
    public Integer type;
    public Long duration;

    /**
     * Unlike EMPTY, NONE holds no instance; code that reads it gets null.
     */
    public static final CallLogInfo NONE = null;

    /**
     * Gives the same all-default values as EMPTY.
     */
    public CallLogInfo() {
        this(null, null, null, null, null, null, null, null, null, null, 1023);
    }

    // constructor with all fields
    public CallLogInfo(String number, String name, String label, Integer type, String geocode, String formattedNumber, String carrier, String countryIso, String lookupKey, Long duration) {
        this.number = number;
        this.name = name;
        this.label = label;
        this.type = type;
        this.geocode = geocode;
        this.formattedNumber = formattedNumber;
        this.carrier = carrier;
        this.countryIso = countryIso;
        this.lookupKey = lookupKey;
        this.duration = duration;
    }


    /**
     * A set bit in n drops its argument; bits from 1024 upward have no effect.
     */
    public CallLogInfo(String number, String name, String label, Integer type, String geocode, String formattedNumber, String carrier, String countryIso, String lookupKey, Long duration, int n) {
        // Each set bit replaces its argument with a default. For example, n = 520 (8 + 512) gives
        // type 0 and duration 0 and keeps the other arguments.
        this(
                (n & 1) != 0 ? null : number,
                (n & 2) != 0 ? null : name,
                (n & 4) != 0 ? null : label,
                (n & 8) != 0 ? Integer.valueOf(0) : type,
                (n & 16) != 0 ? null : geocode,
                (n & 32) != 0 ? null : formattedNumber,
                (n & 64) != 0 ? null : carrier,
                (n & 128) != 0 ? null : countryIso,
                (n & 256) != 0 ? null : lookupKey,
                (n & 512) != 0 ? Long.valueOf(0L) : duration
        );
    }

    /**
     * Strings go through TextUtils.equals, which matches two nulls but not null against an empty
     * string; type and duration go through the null-safe areEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CallLogInfo)) {
            return false;
        }
        CallLogInfo callLogInfo = (CallLogInfo) obj;
        if (!TextUtils.equals(this.formattedNumber, callLogInfo.formattedNumber)) {
            return false;
        }
        if (!TextUtils.equals(this.number, callLogInfo.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, callLogInfo.type)) {
            return false;
        }
        if (!TextUtils.equals(this.geocode, callLogInfo.geocode)) {
            return false;
        }
        if (!TextUtils.equals(this.name, callLogInfo.name)) {
            return false;
        }
        if (!TextUtils.equals(this.countryIso, callLogInfo.countryIso)) {
            return false;
        }
        if (!TextUtils.equals(this.carrier, callLogInfo.carrier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, callLogInfo.duration)) {
            return false;
        }
        if (!TextUtils.equals(this.label, callLogInfo.label)) {
            return false;
        }
        return TextUtils.equals(this.lookupKey, callLogInfo.lookupKey);
    }

    /**
     * Uses only formattedNumber and number, which equals also compares, so equal objects share a
     * hash. With both null the result is (31 + 0) * 31 + 0 = 961.
     */
    @Override
    public int hashCode() {
        int hashCode = (31 + (this.formattedNumber != null ? this.formattedNumber.hashCode() : 0)) * 31;
        return hashCode + (this.number != null ? this.number.hashCode() : 0);
    }
}
