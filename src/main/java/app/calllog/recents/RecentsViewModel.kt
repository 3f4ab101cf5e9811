/*
 * Turns the call-log flow from DialerRepositoryImpl into grouped rows for the recents page. It
 * also runs the options, delete, block and unblock use cases on a group. Each emitted call log
 * also has its cached contact info sent to CacheRepositoryImpl, and use-case failures go to
 * handleFailure.
 */
package app.calllog.recents

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.calls.cache.CacheRepositoryImpl
import app.calls.cache.CachedCallLog
import app.calls.cache.ClearCacheUseCase
import app.calls.cache.sendUpdate
import app.calls.log.BlockNumberUseCase
import app.calls.log.CallLogEntry
import app.calls.log.DeleteCallLogsUseCase
import app.calls.log.GetCallOptionsUseCase
import app.calls.log.UnblockNumberUseCase
import app.dialer.DialerRepositoryImpl
import app.ui.keys.KeySetViewModel
import app.util.either.Either
import com.zenbetix.pokedialer.features.dialer.calls.DialerCall
import com.zenbetix.pokedialer.model.CallOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The recent calls, grouped by number, newest first, with the contact info the cache keeps in the
 * call log; and the actions on a group.
 */
class RecentsViewModel(
    dialer: DialerRepositoryImpl,
    private val cache: CacheRepositoryImpl,
    clearCache: ClearCacheUseCase,
    private val getCallOptions: GetCallOptionsUseCase,
    private val deleteCallLogs: DeleteCallLogsUseCase,
    private val blockNumber: BlockNumberUseCase,
    private val unblockNumber: UnblockNumberUseCase
) : KeySetViewModel() {

    override fun logTag(): String = "Recents"

    init {
        // The cache is one for the process; its loop runs in the scope of the newest view model.
        clearCache(viewModelScope, Unit) { }
    }

    /**
     * Grouping keeps the order in which numbers first appear, so the newest-first log gives groups
     * ordered by their latest call, e.g. A at 3, B at 2, A at 1 give [A: 3, 1] and [B: 2]. Calls
     * with no number all fall into one group under the empty string. An error ends the flow with
     * one empty list, so the fragment shows its placeholder.
     */
    val calls: LiveData<List<DialerCall>> = dialer.callLogs()
        .onEach { logs ->
            viewModelScope.launch(Dispatchers.IO) {
                logs.forEach { cache.sendUpdate(CachedCallLog(it.countryIso, it.number, it.info)) }
            }
        }
        .map { logs -> logs.groupBy { it.number.orEmpty() }.values.map { DialerCall(it) } }
        .catch { emit(emptyList()) }
        .asLiveData(Dispatchers.IO)

    fun options(call: DialerCall, onResult: (List<CallOption>) -> Unit) =
        getCallOptions(viewModelScope, call) { result -> (result as Either<*, *>).fold({ handleFailure(it as app.core.failure.Failure) }) { onResult(it as List<CallOption>) } }

    fun delete(call: DialerCall) = deleteCallLogs(viewModelScope, call.calls.map {
        CallLogEntry(it.id, it.type, Date(it.date), it.duration)
    }, ::report)

    fun block(call: DialerCall) = blockNumber(viewModelScope, call.id, ::report)

    fun unblock(call: DialerCall) = unblockNumber(viewModelScope, call.id, ::report)

    /**
     * Successes are ignored; only a Left result reaches handleFailure.
     */
    private fun report(result: Either<*, *>) {
        result.fold({ handleFailure(it as app.core.failure.Failure) }, { })
    }
}
