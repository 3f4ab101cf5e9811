/*
 * Holds the phone filter URI and the six columns ContactLoader reads from it; the class is
 * abstract and INSTANCE is null, so only its static fields are used.
 */
package app.dialer.search;

import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public abstract class FilterQueryColumns {
    public static final FilterQueryColumns INSTANCE = null;
    public static final Uri CONTENT_FILTER_URI;
    public static final String[] PROJECTION;

    static {
        CONTENT_FILTER_URI = Phone.CONTENT_FILTER_URI;
        PROJECTION = new String[]{Phone._ID, Phone.LABEL, Phone.NUMBER, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI};
    }
}
