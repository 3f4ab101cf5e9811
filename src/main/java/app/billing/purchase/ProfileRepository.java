package app.billing.purchase;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import e.g.b.b.m.f0;
import e.g.b.b.m.i_2;
import e.g.d.y.g;

import java.util.concurrent.Executor;

public class ProfileRepository extends CloudStore {

  public void loadProfile(final ResultCallback<ProfileData> callback) {
    if (this.getCurrentUser() == null) {
      return;
    }
    String uid = this.getCurrentUser().getUid();
    i_2<g> task = this.firestore.a("users").a(uid).b();

    final ProfileDataListener profileDataListener = new ProfileDataListener(callback);
    f0 onCompleteListener = ((f0) task);
    final Executor sExecutor = e.g.b.b.m.k_2.a;
    onCompleteListener.g(sExecutor, profileDataListener);
    onCompleteListener.e(sExecutor, exception -> callback.onError(exception));
  }

  public interface ResultCallback<T> {

    void onResult(T value);

    void onError(Exception exception);
  }
}
