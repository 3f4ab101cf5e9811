package app.dialer.search;

import android.content.ContentResolver;

/**
 * Input to ContactLoader. The query becomes a path segment of the filter URI.
 */
public final class ContactLoadRequest {
    public final ContentResolver resolver;
    public final String query;

    public ContactLoadRequest(ContentResolver resolver, String query) {
        this.resolver = resolver;
        this.query = query;
    }
}
