/*
 * Long-pressing a contact row asks the customize-contacts screen to remove the contact at the
 * row's position, then returns true so the press counts as handled.
 */
package e.a.a.listeners;

import android.view.View;

import com.zenbetix.pokedialer.activity.CustomizeContactsActivity;

public final class ContactRemoveLongClickListener implements View.OnLongClickListener {
  public final ContactsAdapter host;
  public final int position;

  public ContactRemoveLongClickListener(ContactsAdapter host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View view) {
    ((CustomizeContactsActivity) host.host).removeContact(position);
    return true;
  }
}
