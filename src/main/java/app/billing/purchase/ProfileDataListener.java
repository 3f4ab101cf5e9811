/*
 * Turns a loaded user document into ProfileData and passes it to a ProfileRepository callback, as
 * ProfileRepository.loadProfile arranges.
 */
package app.billing.purchase;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

public final class ProfileDataListener implements OnSuccessListener<DocumentSnapshot> {

  public final ProfileRepository.ResultCallback callback;

  public ProfileDataListener(ProfileRepository.ResultCallback callback) {
    this.callback = callback;
  }

  @Override final public void onSuccess(DocumentSnapshot snapshot) {
    ProfileRepository.ResultCallback callback = this.callback;
    DocumentSnapshot document = snapshot;
    // A document that does not exist gives onSuccess(null), not onFailure, so callers must handle
    // a null profile.
    callback.onSuccess(document.exists() ? (ProfileData) document.toObject(ProfileData.class) : null);
  }
}
