/*
 * Keeps call log rows in step with the contacts database. start opens a channel and consumes
 * CachedCallLog entries pushed by sendUpdate, then resolves each number through
 * resolveContactInfo. It compares the result with the entry's stored CallLogInfo and writes only
 * the changed columns back through the call log content provider. resolveContactInfo either reads
 * the first PhoneLookup match or builds a fallback with a formatted number, an E.164 form and an
 * encoded lookup URI. The channel field is the only state shared between sender and consumer, so
 * start must already be running before an update is sent.
 */
package app.calls.cache

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteFullException
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Log
import app.calllog.recents.CallLogProvider
import app.dialer.helpers.DialerUtilsKt.uriToString
import app.incall.PermissionUtils
import app.core.failure.Failure
import app.util.either.Either
import com.zenbetix.pokedialer.App
import kotlinx.coroutines.channels.Channel
import org.json.JSONException
import org.json.JSONObject

class CacheRepositoryImpl constructor(
        private val app: App
) {

    private val listeners: MutableSet<CallLogKey> = mutableSetOf()

    /**
     * Null until start assigns it; every call to start replaces it with a new channel, and sends
     * made while it is null are lost.
     */
    var channel: Channel<CachedCallLog>? = null

    suspend fun start(): Either<Failure, Unit> {
        // Created with no capacity argument, so it is a rendezvous channel: each send suspends
        // until this loop receives the entry.
        val ch = Channel<CachedCallLog>()
        channel = ch
        // The loop runs until the channel is closed, so start suspends for that whole time and
        // returns only afterwards.
        for (x in ch) {

            // Entries without a number are skipped. The entry's name is passed on as the country
            // ISO, both for the lookup and in the update's where clause.
            val number = x.number ?: continue
            val formattedNumber = x.name

            val correspondingContactInfo = resolveContactInfo(app, number, formattedNumber)
            if (correspondingContactInfo === CallLogInfo.EMPTY) {
                continue
            }
            // Permission is checked per entry and after the lookup, so without it the contacts
            // query still runs but nothing is written.
            if (!PermissionUtils.hasCallLogPermission(app)) {
                continue
            }

            val log = x.callLogInfo

            val updates = ContentValues()
            var needsUpdate = false
            // With a stored CallLogInfo, a column is added only when its value differs; without
            // one, every column is written and an update always follows.
            if (log != null) {
                if (!TextUtils.equals(correspondingContactInfo.number, log.number)) {
                    updates.put("name", correspondingContactInfo.number)
                    needsUpdate = true
                }
                if (correspondingContactInfo.type != log.type) {
                    updates.put("numbertype", correspondingContactInfo.type)
                    needsUpdate = true
                }
                if (!TextUtils.equals(correspondingContactInfo.geocode, log.geocode)) {
                    updates.put("numberlabel", correspondingContactInfo.geocode)
                    needsUpdate = true
                }
                // An empty carrier never overwrites a stored value, even when the two differ.
                if (!TextUtils.isEmpty(correspondingContactInfo.carrier) && !TextUtils.equals(correspondingContactInfo.carrier, log.carrier)) {
                    updates.put("normalized_number", correspondingContactInfo.carrier)
                    needsUpdate = true
                }
                if (!TextUtils.equals(correspondingContactInfo.name, log.name)) {
                    updates.put("matched_number", correspondingContactInfo.name)
                    needsUpdate = true
                }
                if (correspondingContactInfo.duration != log.duration) {
                    updates.put("photo_id", correspondingContactInfo.duration)
                    needsUpdate = true
                }
                // A photo URI outside the contacts authority counts as null. Uri equality compares
                // string forms, so two nulls count as unchanged.
                val cachedPhotoUri = correspondingContactInfo.label?.let { Uri.parse(it) }.takeIf { it?.authority == ContactsContract.AUTHORITY }
                val logPhotoUri = log.label?.let { Uri.parse(it) }
                if (cachedPhotoUri != logPhotoUri) {
                    updates.put("photo_uri", uriToString(cachedPhotoUri))
                    needsUpdate = true
                }
                if (!TextUtils.equals(correspondingContactInfo.lookupKey, log.lookupKey)) {
                    updates.put("geocoded_location", correspondingContactInfo.lookupKey)
                    needsUpdate = true
                }
                if (!TextUtils.equals(correspondingContactInfo.formattedNumber, log.formattedNumber)) {
                    updates.put("lookup_uri", correspondingContactInfo.formattedNumber)
                    needsUpdate = true
                }
                if (!TextUtils.equals(correspondingContactInfo.countryIso, log.countryIso)) {
                    updates.put("formatted_number", correspondingContactInfo.countryIso)
                    needsUpdate = true
                }
            } else {
                updates.put("name", correspondingContactInfo.number)
                updates.put("numbertype", correspondingContactInfo.type)
                updates.put("numberlabel", correspondingContactInfo.geocode)
                updates.put("lookup_uri", correspondingContactInfo.formattedNumber)
                updates.put("matched_number", correspondingContactInfo.name)
                updates.put("normalized_number", correspondingContactInfo.carrier)
                updates.put("photo_id", correspondingContactInfo.duration)
                updates.put("photo_uri", correspondingContactInfo.label)
                updates.put("formatted_number", correspondingContactInfo.countryIso)
                updates.put("geocoded_location", correspondingContactInfo.lookupKey)
                needsUpdate = true
            }
            if (needsUpdate) {
                Log.i("ContactInfoHelper", "Needs update: ${updates.toString()}")
                try {
                    // A null country ISO needs IS NULL, because "countryiso = ?" never matches a
                    // SQL NULL.
                    if (formattedNumber == null) {
                        app.contentResolver.update(
                                CallLogProvider.CONTENT_URI,
                                updates,
                                "number = ? AND countryiso IS NULL",
                                arrayOf(number)
                        )
                    } else {
                        val res = app.contentResolver.update(
                                CallLogProvider.CONTENT_URI,
                                updates,
                                "number = ? AND countryiso = ?",
                                arrayOf(number, formattedNumber)
                        )
                        Log.i("contactinfohelper", res.toString())
                    }
                    continue
                } catch (e: SQLiteFullException) {
                    Log.e(CallLogProvider::class.java.simpleName, "Unable to update contact info in call log db", e)
                    continue
                }
            }
        }
        return Either.Right(Unit)
    }

    /**
     * Uses only the first PhoneLookup row for the number. When there is no row or the cursor is
     * null, it builds a result from the number alone, and only then is countryIso used.
     */
    private fun resolveContactInfo(context: Context, number: String, countryIso: String?): CallLogInfo {
        val projection = arrayOf("contact_id", "display_name", "type", "label", "number", "normalized_number",
                "photo_id", "lookup", "photo_uri")
        val cursor = context.contentResolver.query(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(number).build(),
                projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val lookupKey = cursor.getString(cursor.getColumnIndex("lookup"))
                val contactId = cursor.getLong(cursor.getColumnIndex("contact_id"))
                val displayName = cursor.getString(cursor.getColumnIndex("display_name"))
                val matchedNumber = cursor.getString(cursor.getColumnIndex("number"))
                // A blank photo URI becomes null, so later comparisons treat it as absent.
                val photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"))?.takeUnless { it.isBlank() }
                val type = cursor.getInt(cursor.getColumnIndex("type"))
                val label = cursor.getString(cursor.getColumnIndex("label"))
                val lookupUri = uriToString(ContactsContract.Contacts.getLookupUri(contactId, lookupKey))
                val normalizedNumber = cursor.getString(cursor.getColumnIndex("normalized_number"))
                val photoId = cursor.getLong(cursor.getColumnIndex("photo_id"))
                // The cursor is closed before the early return; the other path closes it after the
                // if.
                cursor.close()
                return CallLogInfo(displayName, matchedNumber, photoUri, type, label, lookupUri, normalizedNumber,
                        null, null, photoId)
            }
            cursor.close()
        }

        // SIP addresses are left unformatted
        val formattedNumber = if (TextUtils.isEmpty(number)) {
            ""
        } else if (!number.contains("@") && !number.contains("%40") && !TextUtils.isEmpty(countryIso)) {
            // Example: number 6502530000 with countryIso US formats to (650) 253-0000. A number
            // containing @ or its %40 escape is kept as it is, as is any number when countryIso is
            // empty. A null result from formatNumber falls back to the raw number.
            PhoneNumberUtils.formatNumber(number, null, countryIso) ?: number
        } else {
            number
        }
        // Example: the same number and ISO give +16502530000; an unparseable number gives null.
        val normalizedNumber = PhoneNumberUtils.formatNumberToE164(number, countryIso)

        // Temporary contact lookup URI that carries the number encoded as JSON
        val lookupUri = try {
            // The formatted number is stored as both the phone data and the display name of the
            // encoded contact.
            val phone = JSONObject().put("vnd.android.cursor.item/phone_v2",
                    JSONObject().put("data1", formattedNumber).put("data2", 0))
            val contact = JSONObject().put("display_name", formattedNumber).put("display_name_source", 20)
                    .put("vnd.android.cursor.item/contact", phone).toString()
            ContactsContract.Contacts.CONTENT_LOOKUP_URI.buildUpon()
                    .appendPath("encoded")
                    .appendQueryParameter("directory", Long.MAX_VALUE.toString())
                    .encodedFragment(contact).build()
        } catch (e: JSONException) {
            // A JSON failure leaves the lookup URI null, and that null is passed to uriToString.
            null
        }
        // The fallback carries the raw number, zero for both the type and the photo id, and null
        // in the slots that the contact match would have filled.
        return CallLogInfo(null, number, null, 0, null, uriToString(lookupUri), normalizedNumber,
                formattedNumber, null, 0L)
    }

}
