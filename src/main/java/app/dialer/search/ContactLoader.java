/*
 * Searches phone numbers in the contacts provider through its filter URI and returns them wrapped
 * in an Either. execute takes a ContactSearchRequest and appends the query text to the filter URI.
 * It keeps only rows that have a number and a display name, sorted by sort key, and copies each
 * row into a ContactNumber. A null cursor becomes a Left carrying a failure; otherwise the cursor
 * is read to the end and closed, and the list is returned as a Right.
 */
package app.dialer.search;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.core.failure.Failure;
import app.core.interactor.UseCase;
import app.dialer.DialerRepositoryImpl;
import app.util.either.Either;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

public final class ContactLoader extends UseCase {
    public final DialerRepositoryImpl dialerRepository;

    @Override
    public Object execute(Object params, Continuation continuation) {
        ContactSearchRequest request = (ContactSearchRequest) params;
        ContentResolver contentResolver = request.resolver;
        String query = request.query;
        // appendPath encodes the query as a single path segment, so characters such as slashes
        // stay part of the search text.
        Cursor cursor = contentResolver.query(FilterQueryColumns.CONTENT_FILTER_URI.buildUpon().appendPath(query).build(),
                FilterQueryColumns.PROJECTION, "data1 IS NOT NULL AND display_name IS NOT NULL", null, "sort_key");
        Either result;
        if (cursor != null) {
            ArrayList<ContactNumber> contacts = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(Phone._ID));
                    String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                    String photoUri = cursor.getString(cursor.getColumnIndex(Phone.PHOTO_THUMBNAIL_URI));
                    // A blank photo URI becomes null, so an empty or whitespace string never
                    // reaches ContactNumber.
                    if (photoUri != null && StringsKt.isBlank(photoUri)) {
                        photoUri = null;
                    }
                    String label = cursor.getString(cursor.getColumnIndex(Phone.LABEL));
                    // id is the number's own row, contactId the contact that the number belongs to.
                    int contactId = cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID));
                    String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    contacts.add(new ContactNumber(id, name, label, contactId, number, photoUri));
                } while (cursor.moveToNext());
            }
            // The cursor is closed before returning; by then the list holds copies of every row.
            cursor.close();
            result = new Either.Right<>(contacts);
        } else {
            result = new Either.Left<>(Failure.ProfileStateReady.INSTANCE);
        }
        return result;
    }

    public ContactLoader(DialerRepositoryImpl dialerRepository) {
        super();
        this.dialerRepository = dialerRepository;
    }
}
