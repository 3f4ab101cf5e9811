/*
 * Immutable search result for one phone number: its own row id, the owning contact's id, the name,
 * label, number and photo URI, where a null photo URI means no photo.
 */
package app.dialer.search;

public final class ContactNumber {
    public final int id;
    public final String name;
    public final String label;
    public final int contactId;
    public final String number;
    public final String photoUri;

    public ContactNumber(int id, String name, String label, int contactId, String number, String photoUri) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.contactId = contactId;
        this.number = number;
        this.photoUri = photoUri;
    }
}
