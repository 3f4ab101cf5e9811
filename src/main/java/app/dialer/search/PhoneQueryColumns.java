/*
 * Holds the phone table URI and the eight columns DedupedContactSearch reads, which adds the
 * lookup key and primary flag to the six filter columns.
 */
package app.dialer.search;

import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public abstract class PhoneQueryColumns {
    public static final PhoneQueryColumns INSTANCE = null;
    public static final Uri CONTENT_URI;
    public static final String[] PROJECTION;

    static {
        CONTENT_URI = Phone.CONTENT_URI;
        PROJECTION = new String[]{Phone._ID, Phone.LABEL, Phone.NUMBER, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI, Phone.LOOKUP_KEY,
                Phone.IS_PRIMARY};
    }
}
