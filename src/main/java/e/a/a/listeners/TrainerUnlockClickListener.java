/*
 * Decides what tapping a trainer does on the choose-your-trainer screen. A trainer priced above
 * zero that the current user has not bought stays locked. Free trainers, and trainers the user
 * already owns, complete the selection.
 */
package e.a.a.listeners;

import com.pokedialer.app.adapter.TrainerAdapter;

import android.view.View;
import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.ChooseYourTrainerActivity;
import com.zenbetix.pokedialer.model.DatabaseUser;
import com.zenbetix.pokedialer.model.MyTrainer;

public final class TrainerUnlockClickListener implements View.OnClickListener {
  public final TrainerAdapter host;
  public final int position;

  public TrainerUnlockClickListener(TrainerAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    TrainerAdapter adapter = host;
    int position = this.position;
    ChooseYourTrainerActivity activity = (ChooseYourTrainerActivity) adapter.host;
    MyTrainer trainer = activity.trainerAdapter.trainers.get(position);
    DatabaseUser user = activity.currentUser;

    // A trainer counts as not bought when there is no user, no purchases map, or no purchase entry
    // for its trainer code. For a locked trainer, only a signed-out user gets the sign-in toast; a
    // signed-in user sees nothing happen here.
    if ((user == null || (user.getPurchases() == null) || activity.currentUser.getPurchases().get(trainer.getTrainerCode()) == null) && trainer.getExpPrice() > 0L){
      if (!activity.trainerRepository.isSignedIn()) {
        Toast.makeText(activity, activity.getString(R.string.signinFirstUnlock), Toast.LENGTH_SHORT).show();
      }
    } else {
      activity.completeSelection();
    }
  }
}
