/*
 * Opens the trainer picker for the contact at this row, passing its position, its id and its
 * current trainer's index, and starts it for a result with request code 2.
 */
package e.a.a.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.zenbetix.pokedialer.activity.CustomizeContactsActivity;
import com.zenbetix.pokedialer.features.trainer.ChooseContactTrainerActivity;
import android.content.Intent;

public final class ContactTrainerClickListener implements View.OnClickListener {
  public final ContactsAdapter host;
  public final int position;

  public ContactTrainerClickListener(ContactsAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    ContactsAdapter adapter = host;
    int position = this.position;
    ComponentActivity activity = (CustomizeContactsActivity) adapter.host;
    Intent intent = new Intent(activity, ChooseContactTrainerActivity.class);
    intent.putExtra("contactPosition", position);
    // The picker marks the contact's current trainer.
    intent.putExtra("EXTRA_CONTACT_ID", adapter.contacts.get(position).getId());
    // The position must still be a valid index into the adapter's contacts list when the click
    // happens.
    intent.putExtra("EXTRA_CONTACT_TRAINER_INDEX", adapter.contacts.get(position).getTrainer().getIndex());
    activity.startActivityForResult(intent, 2);
  }
}
