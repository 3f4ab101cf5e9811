/*
 * Groups the call-log entries of one number into a single recents row; every derived property is
 * read from the first entry.
 */
package com.zenbetix.pokedialer.features.dialer.calls

import app.calllog.recents.CallLog

/**
 * A row of the recents page: the calls of one number, newest first. [id] is the number, so the
 * row keeps its identity (and its avatar colour) when new calls come in.
 */
data class DialerCall(val calls: List<CallLog>) {
    /**
     * Throws on an empty list, so every DialerCall needs at least one call.
     */
    val latest: CallLog get() = calls.first()
    val id: String get() = latest.number ?: ""
    val isAnonymous: Boolean get() = latest.number.isNullOrEmpty()
    val contactInfo: ContactInfo get() = ContactInfo(latest.name, latest.number)

    /** The caller's name as the contact-info cache knows it, and the number. */
    data class ContactInfo(@JvmField val name: String?, @JvmField val number: String?)
}
