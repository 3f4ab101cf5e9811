/*
 * Loads the signed-in user's document from the users collection and delivers it as ProfileData to
 * a callback on the main thread.
 */
package app.billing.purchase;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.concurrent.Executor;

public class ProfileRepository extends CloudStore {

  public void loadProfile(final ResultCallback<ProfileData> callback) {
    // With no signed-in user it returns without calling either callback method, so the caller
    // never hears back.
    if (this.getCurrentUser() == null) {
      return;
    }
    String uid = this.getCurrentUser().getUid();
    Task<DocumentSnapshot> task = this.firestore.collection("users").document(uid).get();

    final ProfileDataListener profileDataListener = new ProfileDataListener(callback);
    Task<DocumentSnapshot> onCompleteListener = task;
    // Both listeners run on the main thread, so callbacks may touch views directly.
    final Executor sExecutor = TaskExecutors.MAIN_THREAD;
    onCompleteListener.addOnSuccessListener(sExecutor, profileDataListener);
    onCompleteListener.addOnFailureListener(sExecutor, exception -> callback.onFailure(exception));
  }

  /**
   * A callback shape shared by the Firestore reads and writes in this package; BillingManager and
   * ExpUpdateCallback implement it too.
   */
  public interface ResultCallback<T> {

    void onSuccess(T value);

    void onFailure(Exception exception);
  }
}
