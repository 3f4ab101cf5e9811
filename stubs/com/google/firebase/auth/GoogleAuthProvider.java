/*
 * Stand-in for Firebase Auth's Google provider (see FirebaseAuth): the credential keeps the Google
 * id token's user; the user id and e-mail are the token's "sub" and "email" claims, as a JWT
 * carries them.
 */
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        String uid = idToken;
        String email = null;
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
                uid = claims.optString("sub", idToken);
                email = claims.optString("email", null);
            } catch (Exception e) {
                uid = idToken;
            }
        }
        return new AuthCredential(uid, email);
    }
}
