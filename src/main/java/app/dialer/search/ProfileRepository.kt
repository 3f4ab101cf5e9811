/*
 * Extends KeySetViewModel. It exposes the phone contacts as LiveData and runs one contact search
 * per query, posting the matches to results.
 */
package app.dialer.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.dialer.contacts.ContactRow
import app.ui.keys.KeySetViewModel
import com.zenbetix.pokedialer.App

/**
 * The contact search: the phone contacts while nothing is typed, else the contacts that match the
 * query, by name through the provider's filter, or by name and number when a number is dialled.
 */
class ProfileRepository(
    private val app: App,
    private val contactLoader: ContactLoader,
    private val contactSearch: DedupedContactSearch
) : KeySetViewModel() {

    override fun logTag(): String = "ContactSearch"

    val contacts: LiveData<List<ContactRow>> = contactLoader.dialerRepository.contacts().asLiveData()

    val results = MutableLiveData<List<ContactNumber>>()

    /** The query last asked for; results of an older one are dropped. */
    var query: String = ""
        private set

    fun search(query: String) {
        this.query = query
        when {
            query.isBlank() -> results.value = emptyList()
            // A space or dash makes the query text, e.g. "+44 20" goes to the name search while
            // "+4420" goes to the number search.
            query.all { it.isDigit() || it in "+*#" } ->
                contactSearch(viewModelScope, ContactSearchRequest(app.contentResolver, query), SearchLambdaAlt(this, query))
            else -> contactLoader(viewModelScope, ContactSearchRequest(app.contentResolver, query), SearchLambda(this, query))
        }
    }

    companion object {
        @JvmStatic
        fun handleSearchResult(handler: ProfileRepository, query: String, list: List<ContactNumber>) {
            // Results are posted only for the latest query, so a slow search for "12" that ends
            // after "123" was typed is dropped. postValue lets this run off the main thread.
            if (query == handler.query) handler.results.postValue(list)
        }
    }
}
