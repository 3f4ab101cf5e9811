/*
 * Stores the user's customized contacts as one JSON list in default shared preferences and
 * re-syncs each entry's contact _ID from its lookup key through the contacts provider.
 * refreshContactIds loads the list with getSavedContacts and updates ids in memory. It writes the
 * list back with saveContacts only when at least one id changed.
 */
package app.incall;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.model.CustomizedContactShared;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactStore {

    /**
     * Returns at once without contacts read permission. A contact whose lookup key finds no row
     * keeps its old id, and each cursor is closed after use.
     */
    public static void refreshContactIds(Context context) {
        if (!PermissionUtils.hasContactsPermission(context)) return;

        ArrayList<CustomizedContactShared> array = getSavedContacts(context);
        boolean updated = false;

        for (CustomizedContactShared contact : array) {
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                    contact.getLookupKey());

            Cursor cursor = context.getContentResolver().query(lookupUri,
                    CONTACT_ID_PROJECTION,
                    null,
                    null,
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    if (contactId != contact.getId()) {
                        contact.setId(contactId);
                        updated = true;
                    }

                }

                cursor.close();
            }
        }

        // Skipping the write when nothing changed avoids rewriting the whole list on every
        // refresh.
        if (updated) saveContacts(context, array);
    }

    public static ArrayList<CustomizedContactShared> getSavedContacts(Context context) {
        Gson gson = new Gson();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((App) context.getApplicationContext());
        String array = preferences.getString("SP_CONTACTS", "");

        // A missing key gives a new empty list; otherwise Gson parses the stored JSON array into
        // contacts.
        return !array.equals("")
                ? (ArrayList) gson.fromJson(array, new TypeToken<List<CustomizedContactShared>>() {
                }.getType()) :
                new ArrayList<>();
    }

    /**
     * Replaces the whole stored list. apply updates the in-memory preferences at once and writes
     * to disk in the background.
     */
    public static void saveContacts(Context context, ArrayList<CustomizedContactShared> contacts) {
        Gson gson = new Gson();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((App) context.getApplicationContext());
        preferences.edit()
                .putString("SP_CONTACTS", gson.toJson(contacts))
                .apply();
    }


    public static String[] CONTACT_ID_PROJECTION = new String[]{
            ContactsContract.Contacts._ID
    };
}
