package app.dialer

import app.calllog.recents.CallLog
import app.dialer.contacts.ContactRow
import com.zenbetix.pokedialer.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The device's call log and contacts, for the dialer's use cases and pages. */
class DialerRepositoryImpl(@JvmField val app: App) {

    /** The call log, again each time it changes. */
    fun callLogs(): Flow<List<CallLog>> = callbackFlow { CallLogFlow(app.contentResolver).collect(this) }

    /** The phone contacts, again each time they change. */
    fun contacts(): Flow<List<ContactRow>> = callbackFlow { ContactsFlow(app.contentResolver).collect(this) }
}
