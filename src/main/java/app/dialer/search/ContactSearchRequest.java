package app.dialer.search;

import android.content.ContentResolver;

/**
 * Input to DedupedContactSearch: the resolver to query and the raw search text.
 */
public final class ContactSearchRequest {
    public final ContentResolver resolver;
    public final String query;

    public ContactSearchRequest(ContentResolver resolver, String query) {
        this.resolver = resolver;
        this.query = query;
    }
}
