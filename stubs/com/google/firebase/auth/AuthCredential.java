/* Stand-in for Firebase Auth's credential (see FirebaseAuth). */
package com.google.firebase.auth;

public class AuthCredential {
    final String uid;
    final String email;

    AuthCredential(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }
}
