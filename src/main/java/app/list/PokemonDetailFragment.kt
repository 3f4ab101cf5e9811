/*
 * Shows a two-column grid of the variants of one Pokémon, chosen by the index passed in the
 * fragment arguments, and reports each selection change to the host activity. onAttach casts the
 * host to PokemonSelectListener and creates the activity-scoped PokemonViewModel. onCreate reads
 * the index. onViewCreated builds the adapter, watches profile data and failure events, and then
 * starts the load.
 */
package app.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.failure.Failure
import app.dialer.helpers.DialerUtilsKt.getPokemonVariants
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon

class PokemonDetailFragment : Fragment() {
    companion object {
        const val NO_INDEX = 0
    }

    /**
     * Stays null when the fragment has no arguments, and the grid then starts empty.
     */
    private var pokemonIndex: Int? = null
    private lateinit var onItemDetailFragmentListener: PokemonSelectListener
    private lateinit var adapter: ShinyPokemonAdapter
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: PokemonViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pokemon_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pokemons: MutableList<Pokemon> = mutableListOf()
        // If there is no index or no context, the list stays empty and the adapter has nothing to
        // show.
        pokemonIndex?.let { index ->
            context?.let {
                pokemons.addAll(getPokemonVariants(it, index))
            }
        }

        // The listener used here was set in onAttach, which the lifecycle runs before this method.
        adapter = ShinyPokemonAdapter(pokemons) { pokemon: Pokemon, selected: Boolean ->
            onItemDetailFragmentListener.setSelected(pokemon, selected)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 2)

        // The view model lives in the activity store, so a profile that is already loaded reaches
        // a newly created view at once.
        viewModel.profileData.observe(viewLifecycleOwner, { newProfile ->
            adapter.profile = newProfile
            // Each cell gets a new profile object, so every cell is rebound.
            adapter.notifyDataSetChanged()
        })

        // The first component holds the Failure. ProfileStateReady is ignored, and any other
        // failure shows the generic toast.
        viewModel.failureEvent.observe(viewLifecycleOwner, { event ->
            when(event.first) {
                is Failure.ProfileStateReady -> { /* Do Nothing */ }
                else -> Toast.makeText(context, getString(R.string.genericFailure), Toast.LENGTH_LONG).show()
            }
        })

        // The load starts only after both observers are registered, so the posted result reaches
        // them.
        viewModel
            .loadProfileData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            onItemDetailFragmentListener = context as PokemonSelectListener
        } catch (castException: ClassCastException) {
            throw ClassCastException("$context must implement PokemonClickListener")
        }
        // Injection happens here so that viewModel is set before onViewCreated reads it.
        injectDependencies()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing.
            pokemonIndex = it.getInt("pokemonIndex")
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

        // Uses the activity's ViewModelStore, so fragments of the same activity share one
        // instance. Reading value creates it now, so viewModelFactory must already be assigned.
        viewModel = createViewModelLazy(PokemonViewModel::class, { requireActivity().viewModelStore }) { viewModelFactory }.value
    }
}
