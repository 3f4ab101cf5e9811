/*
 * of maps type n to entry n minus 1, e.g. 3 gives MISSED; values outside 1 to 7 give INCOMING.
 */
package app.calllog.recents

/** The type of a call-log row, in the order of CallLog.Calls.TYPE 1 to 7. */
enum class CallType {
    INCOMING, OUTGOING, MISSED, VOICEMAIL, REJECTED, BLOCKED, ANSWERED_EXTERNALLY;

    companion object {
        @JvmStatic
        fun of(type: Int): CallType = values().getOrElse(type - 1) { INCOMING }
    }
}
