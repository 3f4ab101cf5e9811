package app.billing.purchase;

import e.g.b.b.m.f_2;
import e.g.d.y.g;

public final class ProfileSnapshotListener implements f_2 {

  public final ProfileRepository.ResultCallback callback;

  public ProfileSnapshotListener(ProfileRepository.ResultCallback callback) {
    this.callback = callback;
  }

  @Override public final void a(Object snapshot) {
    callback.onResult(((g) snapshot).c(g.a.NONE));
  }
}
