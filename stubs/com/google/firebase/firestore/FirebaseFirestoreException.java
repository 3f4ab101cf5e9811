/* Stand-in for Firestore's exception (see FirebaseFirestore). */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code { NOT_FOUND }

    /**
     * The code is dropped, unlike Firestore, which returns it from getCode().
     */
    public FirebaseFirestoreException(String message, Code code) {
        super(message);
    }
}
