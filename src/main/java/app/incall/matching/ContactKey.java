/*
 * Value key for a contact: equals and hashCode both use the lookup key and the id, so equal keys
 * collapse in a HashSet or HashMap. A null lookup key is compared and hashed without throwing.
 */
package app.incall.matching;

import java.util.Objects;

/**
 * Identifies one contact in a search: its lookup key and row id.
 */
public final class ContactKey {
    public final String lookupKey;
    public final long contactId;

    public ContactKey(String lookupKey, long contactId) {
        this.lookupKey = lookupKey;
        this.contactId = contactId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactKey)) return false;
        ContactKey other = (ContactKey) o;
        return contactId == other.contactId && Objects.equals(lookupKey, other.lookupKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lookupKey, contactId);
    }
}
