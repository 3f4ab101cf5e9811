/*
 * Immutable value holding one contact's id, display name, starred flag as a boolean and photo URI,
 * all set once by the constructor.
 */
package app.dialer.contacts;

public final class ContactInfo {
    public final int id;
    public final String name;
    public final boolean starred;
    public final String photoUri;

    public ContactInfo(int id, String name, boolean starred, String photoUri) {
        this.id = id;
        this.name = name;
        this.starred = starred;
        this.photoUri = photoUri;
    }
}
