package app.billing.purchase;

import com.zenbetix.pokedialer.model.AuthUser;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.SetOptions;

import java.util.Map;

/**
 * Holds the shared FirebaseAuth and Firestore instances. Building one also sets the auth language
 * to the app's.
 */
public class CloudStore {

    public FirebaseAuth auth = FirebaseAuth.getInstance();
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    // Sets up the default sign-in scopes; the result is not kept.
    static {
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
    }

    public CloudStore() {
        auth.useAppLanguage();
    }

    /**
     * Returns null when nobody is signed in, so callers must check before reading the uid.
     */
    public AuthUser getCurrentUser() {
        FirebaseUser user = auth.getCurrentUser();
        AuthUser authUser = null;
        if (user != null) {
            authUser = new AuthUser(user.getUid(), user.getEmail());
        }
        return authUser;
    }

    public boolean isSignedIn() {
        return auth.getCurrentUser() != null;
    }

    /**
     * Writes document to collection/documentId, merged into the fields already there.
     */
    public Task<Void> setData(String collection, String documentId, Object document) {
        return firestore.collection(collection).document(documentId).set(document, SetOptions.merge());
    }

    public Task<Void> updateDocument(String collection, String documentId, Map<String, Object> fields) {
        return firestore.collection(collection).document(documentId).update(fields);
    }
}
