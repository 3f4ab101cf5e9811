/* Stand-in for Firestore's SetOptions (see FirebaseFirestore): merge keeps the fields not written. */
package com.google.firebase.firestore;

public final class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
