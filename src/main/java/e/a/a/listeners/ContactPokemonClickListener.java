/*
 * Opens a picker activity for the contact at this row, passing the row position as
 * "contactPosition" and starting it for a result with request code 2.
 */
package e.a.a.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.zenbetix.pokedialer.activity.CustomizeContactsActivity;
import com.zenbetix.pokedialer.features.pokemon.PokemonActivity;

public final class ContactPokemonClickListener implements View.OnClickListener {
  public final ContactsAdapter host;
  public final int position;

  public ContactPokemonClickListener(ContactsAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    ContactsAdapter adapter = host;
    int position = this.position;
    // The adapter's host must be the customize-contacts screen, or this cast fails.
    ComponentActivity activity = (CustomizeContactsActivity) adapter.host;
    Intent intent = new Intent(activity, PokemonActivity.class);
    intent.putExtra("contactPosition", position);
    activity.startActivityForResult(intent, 2);
  }
}
