package app.billing.purchase;

import com.zenbetix.pokedialer.model.AuthUser;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import e.g.b.b.h.a.zv2;
import e.g.b.b.m.i_2;
import e.g.d.y.b0.m0;
import e.g.d.y.b0.o0;
import e.g.d.y.b0.s;
import e.g.d.y.d0.g;
import e.g.d.y.g0.u;
import e.g.d.y.v;
import e.g.d.y.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Holds the shared FirebaseAuth and Firestore instances. Building one also registers the
 * us-central1 functions instance and updates auth.h.
 */
public class CloudStore {

    public FirebaseAuth auth = FirebaseAuth.getInstance();
    public FirebaseFirestore firestore = FirebaseFirestore.b();

    // Sets up the default sign-in scopes; the result is not kept.
    static {
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.r;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        Set scopes = new HashSet<>(defaultOptions.u);
        GoogleSignInOptions.K(defaultOptions.B);
        scopes.add(GoogleSignInOptions.n);
    }

    public CloudStore() {
        e.g.b.b.m.j_2<Void> functionsTask = e.g.d.z.e_2.a;
        e.g.d.d app = e.g.d.d.c();
        // Throws with this message when no default FirebaseApp has been initialized.
        e.g.b.b.c.a.i(app, "You must call FirebaseApp.initializeApp first.");
        app.a();
        e.g.d.z.f_2 functionsComponent = app.g_2.a(e.g.d.z.f_2.class);
        e.g.b.b.c.a.i(functionsComponent, "Functions component does not exist.");
        // Registers the functions instance for the region if it is missing.
        synchronized (functionsComponent) {
            // Instances are cached per region, so only the first construction creates one for
            // us-central1. Later constructions reuse it.
            e.g.d.z.e_2 functions = functionsComponent.a.get("us-central1");
            e.g.d.d componentApp = functionsComponent.d;
            componentApp.a();
            String appOption = componentApp.f.g;
            if (functions == null) {
                e.g.d.z.e_2 newFunctions = new e.g.d.z.e_2(functionsComponent.d, functionsComponent.b, appOption,
                        "us-central1", functionsComponent.c);
                functionsComponent.a.put("us-central1", newFunctions);
            }
        }
        FirebaseAuth auth = this.auth;
        synchronized (auth.g) {
            auth.h = zv2.u();
        }
    }

    /**
     * Returns null when nobody is signed in, so callers must check before reading the uid.
     */
    public AuthUser getCurrentUser() {
        e.g.d.q.p_2 user = auth.f;
        AuthUser authUser = null;
        if (user != null) {
            authUser = new AuthUser(user.N(), user.J());
        }
        return authUser;
    }

    public boolean isSignedIn() {
        return auth.f != null;
    }

    /**
     * Writes document to collection/documentId. When options.b is set, the write is limited to a
     * field mask.
     */
    public i_2<Void> setData(String collection, String documentId, Object document) {
        e.g.d.y.f_2 firestoreDocument = firestore.a(collection).a(documentId);

        v options = v.a_4;
        e.g.b.c.a.Y(document, "Provided data must not be null.");
        e.g.b.c.a.Y(options, "Provided options must not be null.");
        o0 parsedDocument;
        if (options.b) {
            y dataReader = firestoreDocument.b.f;
            e.g.d.y.d0.p.c fieldMask = options.c;
            Objects.requireNonNull(dataReader);
            m0 accumulator = new m0(2);
            e.g.d.y.d0.l_2 data = dataReader.a(document, accumulator.a());
            if (fieldMask != null) {
                // Every masked field must appear in the parsed fields or transforms.
                for (e.g.d.y.d0.j_2 maskPath : fieldMask.a_4) {
                    boolean found = false;
                    for (e.g.d.y.d0.j_2 fieldPath : accumulator.b) {
                        if (maskPath.r(fieldPath)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        for (e.g.d.y.d0.p.d transform : accumulator.c) {
                            if (maskPath.r(transform.a)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    // A masked path that matches neither a parsed field nor a transform rejects
                    // the whole write before anything is sent.
                    if (!found) {
                        String message = new StringBuilder("Field '").append(maskPath.k())
                                .append("' is specified in your field mask but not in your input data.").toString();
                        throw new IllegalArgumentException(message);
                    }
                }
                // Keep only the transforms covered by the mask.
                List<e.g.d.y.d0.p.d> maskedTransforms = new ArrayList<>();
                for (e.g.d.y.d0.p.d transform : accumulator.c) {
                    e.g.d.y.d0.j_2 transformPath = transform.a;
                    for (e.g.d.y.d0.j_2 maskPath : fieldMask.a_4) {
                        if (maskPath.r(transformPath)) {
                            maskedTransforms.add(transform);
                            break;
                        }
                    }
                }
                parsedDocument = new o0(data, fieldMask, Collections.unmodifiableList(maskedTransforms));
            } else {
                // With no explicit mask, the mask is exactly the set of fields the parser
                // collected.
                e.g.d.y.d0.p.c parsedMask = new e.g.d.y.d0.p.c(accumulator.b);
                parsedDocument = new o0(data, parsedMask, Collections.unmodifiableList(accumulator.c));
            }
        } else {
            y dataReader = firestoreDocument.b.f;
            Objects.requireNonNull(dataReader);
            m0 accumulator = new m0(1);
            e.g.d.y.d0.l_2 data = dataReader.a(document, accumulator.a());
            // A null mask makes the mutation below take the m_2 branch instead of j_2.
            parsedDocument = new o0(data, null, Collections.unmodifiableList(accumulator.c));
        }

        s client = firestoreDocument.b.h;
        g docDataRef = firestoreDocument.a_4;
        e.g.d.y.d0.p.k_2 precondition = e.g.d.y.d0.p.k_2.a_4;

        e.g.d.y.d0.p.e_2 mutation = parsedDocument.b != null ?
                new e.g.d.y.d0.p.j_2(docDataRef, parsedDocument.a, parsedDocument.b, precondition, parsedDocument.c) :
                new e.g.d.y.d0.p.m_2(docDataRef, parsedDocument.a, precondition, parsedDocument.c);
        // Sends the one mutation as a single batch. Callers attach success and failure handlers to
        // the returned task.
        return client.c(Collections.singletonList(mutation)).i(e.g.d.y.g0.m_2.b, u.b);
    }
}
