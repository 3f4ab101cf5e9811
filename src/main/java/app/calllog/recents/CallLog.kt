package app.calllog.recents

import app.calls.cache.CallLogInfo

/** One row of the call log, with the contact info cached in it ([info] keeps the cache's own field use). */
data class CallLog(
    val id: Int,
    val number: String?,
    val countryIso: String?,
    val date: Long,
    val duration: Long,
    val type: CallType,
    val info: CallLogInfo
) {
    /** The cached contact name; the cache stores it in [CallLogInfo.number]. */
    val name: String? get() = info.number

    /** The cached contact photo; the cache stores it in [CallLogInfo.label]. */
    val photoUri: String? get() = info.label
}
