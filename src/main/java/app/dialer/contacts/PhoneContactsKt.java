/*
 * Queries the phone-number table of the contacts provider and turns its rows into ContactRow
 * values. queryContacts asks for a fixed projection, skips rows without a display name, and sorts
 * starred contacts first, then by sort key. readContacts walks whatever cursor it is given from
 * its first row and copies each row. readContacts does not close the cursor.
 */
package app.dialer.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public abstract class PhoneContactsKt {
    public static final PhoneContactsKt INSTANCE = null;
    public static final Uri CONTENT_URI;
    public static final String[] PROJECTION;

    static {
        CONTENT_URI = Phone.CONTENT_URI;
        PROJECTION = new String[]{Phone.CONTACT_ID, Phone.LOOKUP_KEY, Phone.DISPLAY_NAME, Phone.STARRED, Phone.PHOTO_THUMBNAIL_URI};
    }

    public static final Cursor queryContacts(ContentResolver contentResolver) {
        return contentResolver.query(CONTENT_URI, PROJECTION, "display_name IS NOT NULL", null, "starred DESC, sort_key");
    }

    public static final List<ContactRow> readContacts(Cursor cursor) {
        ArrayList<ContactRow> contacts = new ArrayList<>();
        // An empty cursor makes moveToFirst return false, so the result is an empty list.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID));
                String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                String photoUri = cursor.getString(cursor.getColumnIndex(Phone.PHOTO_THUMBNAIL_URI));
                // A blank thumbnail URI counts as no photo
                if (photoUri != null && StringsKt.isBlank(photoUri)) {
                    photoUri = null;
                }
                // Starred is kept as the provider's integer, 1 for starred and 0 otherwise.
                int starred = cursor.getInt(cursor.getColumnIndex(Phone.STARRED));

                // Rows come from the phone-number table, so a contact with two numbers gives two
                // ContactRow entries with the same id.
                contacts.add(new ContactRow(id, name, starred, photoUri));
            } while (cursor.moveToNext());
        }
        return contacts;
    }
}
