package app.billing.purchase;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import e.g.b.b.m.f_2;
import e.g.d.y.g;

public final class ProfileDataListener implements f_2 {

  public final ProfileRepository.ResultCallback callback;

  public ProfileDataListener(ProfileRepository.ResultCallback callback) {
    this.callback = callback;
  }

  @Override final public void a(Object snapshot) {
    ProfileRepository.ResultCallback callback = this.callback;
    g document = (g) snapshot;
    callback.onResult(document.a() ? (ProfileData) document.d(ProfileData.class) : null);
  }
}
