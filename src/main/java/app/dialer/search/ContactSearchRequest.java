package app.dialer.search;

import android.content.ContentResolver;

/**
 * Input to DedupedContactSearch and ContactLoader: the resolver to query and the raw search text,
 * which ContactLoader makes a path segment of the filter URI.
 */
public final class ContactSearchRequest {
    public final ContentResolver resolver;
    public final String query;

    public ContactSearchRequest(ContentResolver resolver, String query) {
        this.resolver = resolver;
        this.query = query;
    }
}
