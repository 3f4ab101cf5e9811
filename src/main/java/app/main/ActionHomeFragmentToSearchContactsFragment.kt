/*
 * Navigation arguments for going from the home screen to contact search, carrying how the search
 * was started and an optional number to prefill. toBundle writes both under the keys
 * "initiationType" and "prefilledNumber".
 */
package app.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenbetix.pokedialer.features.dialer.searchContacts.SearchContactsFragment
import java.io.Serializable

data class ActionHomeFragmentToSearchContactsFragment(
        val initiationType: SearchContactsFragment.InitiationType,
        val prefilledNumber: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The put method follows the type's class: Parcelable first, then Serializable, which Java
        // enums are unless they also implement Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SearchContactsFragment.InitiationType::class.java)) {
            result.putParcelable("initiationType", this.initiationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchContactsFragment.InitiationType::class.java)) {
            result.putSerializable("initiationType", this.initiationType as Serializable)
        } else {
            throw UnsupportedOperationException(SearchContactsFragment.InitiationType::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
        }
        // A null number is stored as a null string.
        result.putString("prefilledNumber", this.prefilledNumber)
        return result
    }
}
