/*
 * Immutable value for one contact read from a cursor; unlike ContactInfo, starred stays the raw
 * integer column value.
 */
package app.dialer.contacts;

public final class ContactRow {
    public final int id;
    public final String name;
    public final int starred;
    public final String photoUri;

    public ContactRow(int id, String name, int starred, String photoUri) {
        this.id = id;
        this.name = name;
        this.starred = starred;
        this.photoUri = photoUri;
    }
}
