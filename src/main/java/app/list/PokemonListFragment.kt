/*
 * Shows a three-column grid of Pokémon, narrows it with a filter dialog and a search box, and
 * forwards taps to the host activity. The full list comes from the pokemons_size resource. When
 * the shiny or variant filter is on, the list is replaced by the distinct indices found among the
 * profile's Pokémon. The submitted query then matches names or three-digit numbers. The view model
 * is shared through the activity's store and is created lazily, after onAttach sets the factory.
 * refreshPokemonList rebuilds the whole list on view creation, on search submission and on filter
 * confirmation.
 */
package app.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.battle.ui.FilterDialog
import app.battle.ui.FilterState
import app.core.failure.Failure
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon

class PokemonListFragment : Fragment() {
    /**
     * Assigned in injectDependencies during onAttach and read only when viewModel is first
     * accessed.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var listener: PokemonClickCallback? = null
    private lateinit var adapter: PokemonAdapter
    /**
     * Stays null until the filter dialog returns, and null means no shiny or variant filtering.
     */
    private var filters: FilterState? = null
    /**
     * Set only once the options menu is created; before that the query is null and no search is
     * applied.
     */
    private var searchView: SearchView? = null

    /**
     * The factory lambda runs on first access, so reading viewModelFactory is deferred until after
     * injection.
     */
    private val viewModelLazy = createViewModelLazy(PokemonViewModel::class, { requireActivity().viewModelStore }) { viewModelFactory }
    private val viewModel: PokemonViewModel
        get() = viewModelLazy.value

    companion object {
        const val NO_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pokemon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { context ->
            adapter = PokemonAdapter {
                listener?.onPokemonClicked(it)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view_pokemons).adapter = adapter
            view.findViewById<RecyclerView>(R.id.recycler_view_pokemons).layoutManager = GridLayoutManager(context, 3)
        }

        // Filters are still null here, so the first list does not depend on profile data.
        refreshPokemonList()

        // Ignores ProfileStateReady and shows the generic toast for any other failure.
        viewModel.failureEvent.observe(viewLifecycleOwner, { event ->
            when(event.first) {
                is Failure.ProfileStateReady -> {  /* Do Nothing */ }
                else -> Toast.makeText(context, getString(R.string.genericFailure), Toast.LENGTH_LONG).show()
            }
        })

        // Loads the profile that the shiny and variant filters read from profileData.
        viewModel
            .loadProfileData()

        viewModel.run {
            // Runs the current-user use case in the view model's scope, with PokemonProfileFold
            // built around this view model receiving the result.
            getProfile.invoke(viewModelScope, Unit, PokemonProfileFold(this))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as PokemonClickCallback
        } catch (castException: ClassCastException) {
            throw ClassCastException("$context must implement PokemonFragmentListener")
        }
        injectDependencies()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never called, so searchView would stay null and
        // search would never apply.
        setHasOptionsMenu(true)
        arguments?.let {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun injectDependencies() {
        (activity?.application as? App)
            ?.appComponent
            ?.viewModelFactoryProvider
            ?.run {
                viewModelFactory = this.get()
            }
    }

    //--- BEGIN: FILTERING CODE ---------------------------------------------------------------------------------------------------------------------------------------------------\\

    fun refreshPokemonList() {
        // A size of 3 gives Pokemon(0), Pokemon(1) and Pokemon(2). Without a context, the list is
        // empty.
        var pokemonsList: List<Pokemon> = context?.resources?.getInteger(R.integer.pokemons_size)?.let { size ->
            IntRange(0, size - 1).map { Pokemon(it) }
        } ?: listOf()

        // Either flag switches the source from the full range to the Pokémon in the loaded
        // profile.
        if (filters?.let { it.shinies || it.variants } == true) {
            // Sorting by index keeps the groupBy keys in ascending order, because groupBy keeps
            // first-seen order. When no profile is loaded, the list is empty.
            val pokemons = viewModel.profileData.value?.pokemons?.sortedWith(PokemonIndexComparator()) ?: listOf()
            // Example with only variants on: entries with (index, variantIndex) pairs (7,0), (4,2)
            // and (4,1) sort to 4, 4, 7. The filter keeps both 4s, the keys collapse them to {4},
            // and the result is [Pokemon(4)]. Null indices are dropped.
            pokemonsList =
                pokemons
                    .filter { if (filters?.shinies == true) it.isShiny else true }
                    .filter { if (filters?.variants == true) it.variantIndex != 0 else true }
                    .groupBy { it.index }.keys
                    .mapNotNull { it?.let { idx -> Pokemon(idx) } }
        }

        val query = searchView?.query
        context?.resources?.getStringArray(R.array.array_pokemon_names)?.let { names ->
            if (!query.isNullOrEmpty())
                // A query matches a case-insensitive name prefix or part of the 1-based,
                // zero-padded number. For index 24 the number is "025", so "25" and "02" both
                // match.
                pokemonsList =
                    pokemonsList.filter {
                        it.index?.let { idx ->
                            val name = names[idx]
                            name.startsWith(query, true) || "%03d".format(idx + 1).contains(query)
                        } ?: false
                    }
        }

        // Replaces the adapter's whole list and rebinds every cell.
        adapter.pokemons = pokemonsList
        adapter.notifyDataSetChanged()
    }

    /**
     * The type parameter is generic, but each argument is cast to Pokemon. compareValues puts a
     * null index before any number.
     */
    class PokemonIndexComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues((first as Pokemon).index, (second as Pokemon).index)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_pokemon, menu)

        val searchItem = menu.findItem(R.id.search)
        searchView = searchItem.actionView as SearchView
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone leaves the list unchanged; it refreshes only on submit.
                return false
            }
            override fun onQueryTextSubmit(query: String?): Boolean {
                refreshPokemonList()
                // Returning true marks the submit as handled here.
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.filters -> {
                context?.let { context ->
                    FilterDialog(context, filters) {
                        filters = it
                        refreshPokemonList()
                    }.show()
                }
                false
            }
            else -> false
        }
    }

    //--- END: FILTERING CODE -----------------------------------------------------------------------------------------------------------------------------------------------------\\
}
