/* Stand-in for Firestore's FieldValue sentinels (see FirebaseFirestore). */
package com.google.firebase.firestore;

public final class FieldValue {
    enum Kind { TIMESTAMP, INCREMENT, ARRAY_UNION }

    final Kind kind;
    final Object value;

    private FieldValue(Kind kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(Kind.TIMESTAMP, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(Kind.INCREMENT, l);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, elements);
    }
}
