/*
 * Immutable phone entry keeping only id, name, number and photo URI; the constructor accepts a
 * label and a contact id but stores neither.
 */
package app.dialer.search;

public final class PhoneEntry {
    public final int id;
    public final String name;
    public final String number;
    public final String photoUri;

    public PhoneEntry(int id, String name, String label, int contactId, String number, String photoUri) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.photoUri = photoUri;
    }
}
