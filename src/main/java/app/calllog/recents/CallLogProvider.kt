/*
 * Queries the system call log for a fixed set of columns sorted by date, newest first. It turns
 * each cursor row into a CallLog whose CallLogInfo is filled from the cached contact columns.
 * readCalls expects a cursor from queryCalls, since it looks every column up by name and throws
 * when one is missing.
 */
package app.calllog.recents

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.CallLog.Calls
import app.calls.cache.CallLogInfo

/** Reads the device's call log, newest first. */
object CallLogProvider {
    @JvmField
    val CONTENT_URI: Uri = Calls.CONTENT_URI

    /**
     * These are the columns readCalls reads; dropping one here makes getColumnIndexOrThrow throw
     * an IllegalArgumentException there.
     */
    private val PROJECTION = arrayOf(
        Calls._ID, Calls.NUMBER, Calls.COUNTRY_ISO, Calls.DATE, Calls.DURATION, Calls.TYPE,
        Calls.CACHED_NAME, Calls.CACHED_MATCHED_NUMBER, Calls.CACHED_PHOTO_URI, Calls.CACHED_NUMBER_TYPE,
        Calls.CACHED_NUMBER_LABEL, Calls.CACHED_LOOKUP_URI, Calls.CACHED_NORMALIZED_NUMBER,
        Calls.CACHED_FORMATTED_NUMBER, Calls.GEOCODED_LOCATION, Calls.CACHED_PHOTO_ID
    )

    @JvmStatic
    fun queryCalls(resolver: ContentResolver): Cursor? =
        resolver.query(CONTENT_URI, PROJECTION, null, null, "${Calls.DATE} DESC")

    /** Every row from the first; the caller closes the cursor. */
    @JvmStatic
    fun readCalls(cursor: Cursor): List<CallLog> {
        val calls = mutableListOf<CallLog>()
        // An empty cursor skips the loop and gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                fun text(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column))
                fun long(column: String) = cursor.getLong(cursor.getColumnIndexOrThrow(column))
                // The same field use as CacheRepositoryImpl writes the cached columns with.
                val info = CallLogInfo(
                    text(Calls.CACHED_NAME), text(Calls.CACHED_MATCHED_NUMBER), text(Calls.CACHED_PHOTO_URI),
                    long(Calls.CACHED_NUMBER_TYPE).toInt(), text(Calls.CACHED_NUMBER_LABEL), text(Calls.CACHED_LOOKUP_URI),
                    text(Calls.CACHED_NORMALIZED_NUMBER), text(Calls.CACHED_FORMATTED_NUMBER),
                    text(Calls.GEOCODED_LOCATION), long(Calls.CACHED_PHOTO_ID)
                )
                // Numeric columns are read as longs and narrowed with toInt. The type goes through
                // CallType.of, so an unknown type value still gives a row.
                calls.add(
                    CallLog(
                        long(Calls._ID).toInt(), text(Calls.NUMBER), text(Calls.COUNTRY_ISO), long(Calls.DATE),
                        long(Calls.DURATION), CallType.of(long(Calls.TYPE).toInt()), info
                    )
                )
            } while (cursor.moveToNext())
        }
        return calls
    }
}
