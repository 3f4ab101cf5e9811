/*
 * Emits the phone contacts as a list of ContactRow values into a producer channel, once right away
 * and again whenever the contacts URI or any URI under it reports a change; the observer stays
 * registered until the channel closes, then ContactsObserverRemover unregisters it.
 */
package app.dialer

import android.content.ContentResolver
import android.database.ContentObserver
import app.dialer.contacts.ContactRow as Contact
import app.dialer.contacts.PhoneContactsKt as ContactsProvider
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ContactsFlow(private val resolver: ContentResolver) {
    suspend fun collect(scope: ProducerScope<List<Contact>>) {
        // With a null Handler, onChange arrives on a binder thread; a null cursor from
        // queryContacts sends nothing.
        val callback = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                ContactsProvider.queryContacts(resolver)?.let { cursor ->
                    val contacts = ContactsProvider.readContacts(cursor)
                    scope.trySend(contacts)
                    cursor.close()
                }
            }
        }

        resolver.registerContentObserver(ContactsProvider.CONTENT_URI, true, callback)
        ContactsProvider.queryContacts(resolver)?.let { cursor ->
            val contacts = ContactsProvider.readContacts(cursor)
            scope.trySend(contacts)
            cursor.close()
        }

        // awaitClose suspends here until the collector cancels or the channel is closed.
        scope.awaitClose { ContactsObserverRemover(resolver, callback).invoke() }
    }

    class ContactsObserverRemover(private val resolver: ContentResolver, private val callback: ContentObserver) {
        operator fun invoke() {
            resolver.unregisterContentObserver(callback)
        }
    }
}
