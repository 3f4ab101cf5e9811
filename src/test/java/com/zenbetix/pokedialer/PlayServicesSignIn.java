/*
 * Makes GoogleSignInClient.signOut return an already completed task under Robolectric, so a
 * sign-out goes on at once.
 */
package com.zenbetix.pokedialer;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's Google Play services for the sign-in client (Robolectric's device has none, so the
 * served client's calls into it fail): signing out of the Google account succeeds at once.
 */
@Implements(GoogleSignInClient.class)
public class PlayServicesSignIn {
    @Implementation
    public Task<Void> signOut() {
        // Tasks.forResult(null) is complete and successful; a Void task carries no value.
        return Tasks.forResult(null);
    }
}
