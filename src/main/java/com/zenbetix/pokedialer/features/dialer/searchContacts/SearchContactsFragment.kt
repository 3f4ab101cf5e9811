/*
 * Drives the activity's shared search view and lists what a ProfileRepository view model finds.
 * Text reaches the view model through onSearch, and a change in either its contacts or its results
 * redraws the list. Closing the search view pops this screen. The launch arguments pick the
 * keyboard type and may prefill a number. Because the search view outlives this fragment, its
 * input type goes back to text in onDestroyView.
 */
package com.zenbetix.pokedialer.features.dialer.searchContacts

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialer.search.ContactNumber
import app.dialer.search.ProfileRepository
import app.incall.AppUtils
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.main.MainActivity
import com.zenbetix.pokedialer.model.BackPressedListener
import com.zenbetix.pokedialer.model.SearchListener
import com.zenbetix.pokedialer.model.SearchOpenChangeListener
import e.a.a.listeners.ResponseListHolder

/**
 * Searches the contacts with the main search view: by name, or, opened from the keypad button or a
 * dial intent, by a dialled number, which the call button calls.
 */
class SearchContactsFragment : Fragment(), SearchListener, BackPressedListener, SearchOpenChangeListener {

    enum class InitiationType { REGULAR_SEARCH, DIALPAD }

    /**
     * Scoped to this fragment, so every opening of the search screen starts with a fresh view
     * model.
     */
    private val presenter: ProfileRepository by viewModels {
        (requireActivity().application as App).appComponent.viewModelFactoryProvider.get()
    }

    private lateinit var adapter: ResponseListHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ResponseListHolder(requireActivity(), ArrayList())
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchContactsFragment.adapter
        }
        // Both sources redraw, because the query at that moment decides which of them is shown.
        presenter.contacts.observe(viewLifecycleOwner) { show() }
        presenter.results.observe(viewLifecycleOwner) { show() }
        view.findViewById<View>(R.id.fab).setOnClickListener {
            // Calls only a non-blank query with no letters, so "555-0100" is dialled while "Ann"
            // is ignored.
            if (presenter.query.isNotBlank() && presenter.query.none { it.isLetter() }) AppUtils.callNumber(requireContext(), presenter.query)
        }

        val searchView = (activity as MainActivity).searchView
        // A missing or unrecognised argument falls back to text input.
        val type = arguments?.getSerializable("initiationType") as? InitiationType
        searchView.editText.inputType =
            if (type == InitiationType.DIALPAD) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
        searchView.open()
        // this page is not the current one yet, so it searches the number itself
        arguments?.getString("prefilledNumber")?.let { searchView.setText(it); onSearch(it) }
    }

    private fun show() {
        // A blank query lists every contact as a ContactNumber built from its id, name and photo;
        // any other query lists the search results. A null LiveData value counts as an empty list.
        val list: List<ContactNumber> = if (presenter.query.isBlank()) {
            presenter.contacts.value.orEmpty().map { ContactNumber(it.id, it.name, null, it.id, null, it.photoUri) }
        } else {
            presenter.results.value.orEmpty()
        }
        // The adapter's own list is refilled in place and fully redrawn, so the RecyclerView keeps
        // the same adapter.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun onSearch(query: String) {
        presenter.search(query)
    }

    override fun onBackPressed(): Boolean {
        (activity as MainActivity).searchView.close()
        // Returns true so the press counts as handled here; leaving the screen is left to
        // onOpenChange.
        return true
    }

    override fun onOpenChange(open: Boolean) {
        // Only a close leaves the screen; an opening while this screen is shown does nothing.
        if (!open) findNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).searchView.editText.inputType = InputType.TYPE_CLASS_TEXT
    }
}
