/*
 * Looks up a contact's display name by querying the contacts provider for the one row under the
 * contact's id, reading only the display-name column.
 */
package app.billing.purchase;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads contacts from the contacts provider.
 */
public final class ContactLookup {

  /** The columns read from a picked phone row: its contact's id and lookup key. */
  public static final String[] PROJECTION = new String[]{
      ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
      ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
  };

  /** The contact's display name, or null when no contact has that id any more. */
  public static String getDisplayName(Context context, int contactId) {
    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
    // Try-with-resources closes the cursor on every path. A null cursor, from a provider that
    // cannot answer, is skipped by the close and gives a null name.
    try (Cursor cursor = context.getContentResolver().query(uri,
        new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
      return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
    }
  }
}
