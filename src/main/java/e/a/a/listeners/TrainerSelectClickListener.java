/*
 * Returns the tapped trainer to the caller: the result intent carries the adapter's contact
 * position and the chosen trainer, it is set with RESULT_OK, and the picking activity then
 * finishes.
 */
package e.a.a.listeners;

import dialer.app.ui.listeners.TrainerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.content.Intent;

public final class TrainerSelectClickListener implements View.OnClickListener {
  public final TrainerAdapter host;
  public final int position;

  public TrainerSelectClickListener(TrainerAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    TrainerAdapter picker = host;
    int position = this.position;

    // The adapter's context must be the picking Activity, since the result is set on it and it is
    // closed.
    Intent data = new Intent();
    data.putExtra("contactPosition", picker.contactPosition);
    data.putExtra("trainer", picker.trainers.get(position));

    ((Activity) picker.context).setResult(Activity.RESULT_OK, data);
    ((Activity) picker.context).finish();
  }
}
