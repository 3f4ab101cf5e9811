/*
 * Stand-in for the device's own content providers (the app runs under Robolectric, which has no
 * contacts, call log or blocked-number providers): one in-memory SQLite database behind the
 * authorities com.android.contacts, call_log and com.android.blockednumber, with the URIs and
 * columns the app queries. The start command and the tests register it and fill it from their
 * input (see load).
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class DeviceContent extends ContentProvider {
    private static SQLiteDatabase db;

    private static final String PHONE_COLUMNS = "_id INTEGER PRIMARY KEY, contact_id INTEGER, lookup TEXT, display_name TEXT,"
            + " data1 TEXT, data2 INTEGER DEFAULT 2, data3 TEXT, starred INTEGER DEFAULT 0, photo_thumb_uri TEXT,"
            + " photo_uri TEXT, sort_key TEXT, is_primary INTEGER DEFAULT 1, is_super_primary INTEGER DEFAULT 0";
    private static final String CALL_COLUMNS = "_id INTEGER PRIMARY KEY, number TEXT, countryiso TEXT, date INTEGER,"
            + " duration INTEGER, type INTEGER, new INTEGER DEFAULT 0, name TEXT, matched_number TEXT, photo_uri TEXT,"
            + " numbertype INTEGER DEFAULT 0, numberlabel TEXT, lookup_uri TEXT, normalized_number TEXT,"
            + " formatted_number TEXT, geocoded_location TEXT, photo_id INTEGER DEFAULT 0";

    static synchronized SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phones (" + PHONE_COLUMNS + ")");
            db.execSQL("CREATE TABLE calls (" + CALL_COLUMNS + ")");
            db.execSQL("CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT)");
        }
        return db;
    }

    /** Empties the device. */
    public static synchronized void reset() {
        if (db != null) db.close();
        db = null;
    }

    /** A contact with one phone number; returns its contact id. */
    public static long addContact(String name, String number, boolean starred) {
        long id = android.database.DatabaseUtils.queryNumEntries(db(), "phones") + 1;
        ContentValues values = new ContentValues();
        values.put("contact_id", id);
        values.put("lookup", "lookup-" + id);
        values.put("display_name", name);
        values.put("sort_key", name);
        values.put("data1", number);
        values.put("starred", starred ? 1 : 0);
        db().insert("phones", null, values);
        return id;
    }

    /** A call-log row; type is one of CallLog.Calls.*_TYPE. */
    public static void addCall(String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", duration);
        db().insert("calls", null, values);
    }

    /**
     * Reads lines "contact: Name | number [| starred]", "call: number | incoming|outgoing|missed|
     * rejected | minutes ago | seconds" and "blocked: number"; # starts a comment.
     */
    public static void load(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String kind = line.substring(0, line.indexOf(':')).trim();
                String[] f = line.substring(line.indexOf(':') + 1).split("\\|");
                for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
                if (kind.equals("contact")) {
                    addContact(f[0], f[1], f.length > 2 && f[2].equals("starred"));
                } else if (kind.equals("call")) {
                    int type = f[1].equals("outgoing") ? CallLog.Calls.OUTGOING_TYPE : f[1].equals("missed")
                            ? CallLog.Calls.MISSED_TYPE : f[1].equals("rejected") ? CallLog.Calls.REJECTED_TYPE : CallLog.Calls.INCOMING_TYPE;
                    long minutesAgo = f.length > 2 ? Long.parseLong(f[2]) : 0;
                    addCall(f[0], type, System.currentTimeMillis() - minutesAgo * 60_000, f.length > 3 ? Long.parseLong(f[3]) : 0);
                } else if (kind.equals("blocked")) {
                    ContentValues values = new ContentValues();
                    values.put("original_number", f[0]);
                    db().insert("blocked", null, values);
                } else {
                    throw new IllegalArgumentException("unknown line: " + line);
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        Cursor cursor;
        if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
            cursor = db().query("calls", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        } else if (uri.getAuthority().equals(BlockedNumberContract.AUTHORITY)) {
            cursor = db().query("blocked", projection, selection, selectionArgs, null, null, sortOrder);
        } else if (path.get(0).equals("phone_lookup")) {
            cursor = lookup(path.get(1), projection);
        } else if (path.get(0).equals("contacts")) {
            // contacts/<id> or contacts/lookup/<key>: the contact's first phone row, its id as _id
            boolean byKey = path.size() > 2 && path.get(1).equals("lookup");
            // Only _id, display_name and lookup can be selected here, while Android's contact rows
            // have more columns, such as starred and photo_uri.
            cursor = db().rawQuery("SELECT " + (projection == null ? "*" : String.join(", ", projection))
                    + " FROM (SELECT contact_id AS _id, display_name, lookup FROM phones WHERE "
                    + (byKey ? "lookup" : "contact_id") + " = ? LIMIT 1)", new String[]{path.get(byKey ? 2 : 1)});
        } else if (path.size() > 3 && path.get(2).equals("filter")) {
            // This matches any substring of the name or stored number and replaces the caller's
            // selectionArgs, unlike Android's filter, which matches name-word prefixes and
            // normalized numbers.
            String like = "%" + path.get(3) + "%";
            cursor = db().query("phones", projection, "(display_name LIKE ? OR data1 LIKE ?)"
                    + (selection == null ? "" : " AND " + selection), new String[]{like, like}, null, null, sortOrder);
        } else {
            cursor = db().query("phones", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** The phone rows whose number is the same phone number as the given one. */
    private Cursor lookup(String number, String[] projection) {
        String[] columns = projection != null ? projection : new String[]{"_id", "contact_id", "lookup", "display_name", "number"};
        MatrixCursor result = new MatrixCursor(columns);
        try (Cursor rows = db().query("phones", null, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                String rowNumber = rows.getString(rows.getColumnIndexOrThrow("data1"));
                if (!PhoneNumberUtils.compare(rowNumber, number)) continue;
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    String column = columns[i].equals("_id") ? "contact_id" : columns[i].equals("number") ? "data1"
                            : columns[i].equals("type") ? "data2" : columns[i].equals("label") ? "data3" : columns[i];
                    int index = rows.getColumnIndex(column);
                    row[i] = index < 0 ? (column.equals("normalized_number") ? PhoneNumberUtils.normalizeNumber(rowNumber) : null)
                            : rows.getString(index);
                }
                result.addRow(row);
            }
        }
        return result;
    }

    private static String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String last = path.isEmpty() ? "" : path.get(path.size() - 1);
        if (!last.matches("\\d+")) return selection;
        return "_id = " + last + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String table(Uri uri) {
        return uri.getAuthority().equals(CallLog.AUTHORITY) ? "calls"
                : uri.getAuthority().equals(BlockedNumberContract.AUTHORITY) ? "blocked" : "phones";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db().delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db().update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case BlockedNumberContract.METHOD_CAN_CURRENT_USER_BLOCK_NUMBERS:
                // Always true here, unlike Android, which answers false for users who may not
                // block numbers.
                result.putBoolean(BlockedNumberContract.RES_CAN_BLOCK_NUMBERS, true);
                break;
            case BlockedNumberContract.METHOD_IS_BLOCKED:
                result.putBoolean(BlockedNumberContract.RES_NUMBER_IS_BLOCKED,
                        android.database.DatabaseUtils.queryNumEntries(db(), "blocked", "original_number = ?", new String[]{arg}) > 0);
                break;
            case BlockedNumberContract.METHOD_UNBLOCK:
                // Deletes exact text matches only, while Android also matches the E.164 form.
                result.putInt(BlockedNumberContract.RES_NUM_ROWS_DELETED, db().delete("blocked", "original_number = ?", new String[]{arg}));
                break;
            default:
                return null;
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Always null, unlike Android's contacts and call-log providers, which return MIME types
        // for their URIs.
        return null;
    }
}
