/*
 * Wraps the Google User Messaging Platform for one context. update refreshes the consent status
 * and, when a form is available, loads it into consentForm; show then displays that stored form,
 * so update must have loaded a form first. Every path through update, each failure included, ends
 * in exactly one onDone call, and missing consent information ends it at once.
 */
package app.main

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * The app's consent state (Google UMP): [consentInformation], and [consentForm] once a form has
 * been loaded by [update].
 */
class ConsentManager(context: Context) {
    @JvmField
    val consentInformation: ConsentInformation? = UserMessagingPlatform.getConsentInformation(context)

    @JvmField
    var consentForm: ConsentForm? = null

    /** Asks for the current consent status and loads the form when there is one; then [onDone]. */
    fun update(activity: Activity, onDone: () -> Unit) {
        val information = consentInformation ?: return onDone()
        information.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            if (information.isConsentFormAvailable) {
                UserMessagingPlatform.loadConsentForm(activity, { consentForm = it; onDone() }, { onDone() })
            } else {
                onDone()
            }
        }, { onDone() })
    }

    /** Shows the form; [onDone] when it is dismissed, [onError] with the message when it fails. */
    fun show(activity: Activity, onDone: () -> Unit, onError: (String?) -> Unit) {
        // With no loaded form, show reports an error with a null message instead of throwing.
        val form = consentForm ?: return onError(null)
        form.show(activity) { error -> if (error == null) onDone() else onError(error.message) }
    }
}
