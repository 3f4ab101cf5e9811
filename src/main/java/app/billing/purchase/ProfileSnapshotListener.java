/*
 * Passes a document's raw field map to a ProfileRepository callback; BillingManager uses it to
 * read the products/rareCandies price table.
 */
package app.billing.purchase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

public final class ProfileSnapshotListener implements OnSuccessListener<DocumentSnapshot> {

  public final ProfileRepository.ResultCallback callback;

  public ProfileSnapshotListener(ProfileRepository.ResultCallback callback) {
    this.callback = callback;
  }

  @Override public final void onSuccess(DocumentSnapshot snapshot) {
    // getData gives null for a document that does not exist, and that null reaches onSuccess
    // unchanged.
    callback.onSuccess(snapshot.getData());
  }
}
