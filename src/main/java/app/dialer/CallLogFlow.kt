/*
 * Streams call log snapshots into a producer channel: collect registers an observer on the log's
 * content URI and its descendants, sends the current list, then suspends until the channel closes,
 * when the nested remover unregisters the observer.
 */
package app.dialer

import android.content.ContentResolver
import android.database.ContentObserver
import app.calllog.recents.CallLog
import app.calllog.recents.CallLogProvider
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class CallLogFlow(private val resolver: ContentResolver) {
    suspend fun collect(scope: ProducerScope<List<CallLog>>) {
        val callback = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                CallLogProvider.queryCalls(resolver)?.let { cursor ->
                    val calls = CallLogProvider.readCalls(cursor)
                    // trySend does not suspend and its result is ignored, so a list the channel
                    // cannot accept is dropped.
                    scope.trySend(calls)
                    cursor.close()
                }
            }
        }

        // Registering before the first query means a change landing between the two still triggers
        // a fresh send.
        resolver.registerContentObserver(CallLogProvider.CONTENT_URI, true, callback)
        CallLogProvider.queryCalls(resolver)?.let { cursor ->
            val calls = CallLogProvider.readCalls(cursor)
            scope.trySend(calls)
            cursor.close()
        }

        scope.awaitClose { CallLogObserverRemover(resolver, callback).invoke() }
    }

    class CallLogObserverRemover(private val resolver: ContentResolver, private val callback: ContentObserver) {
        operator fun invoke() {
            resolver.unregisterContentObserver(callback)
        }
    }
}
