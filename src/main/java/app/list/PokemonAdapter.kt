/*
 * A RecyclerView adapter that binds a list of species to item_pokemon cells and hands the tapped
 * cell's Pokemon to the onClick lambda it was built with. Assigning pokemons does nothing but
 * store the list, so the caller must notify the adapter after replacing it.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialer.helpers.DialerUtilsKt.getPokemonImage
import app.dialer.helpers.DialerUtilsKt.getPokemonName
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon

/** The species grid of the Pokémon picker: each cell shows the Pokémon and its number and name. */
class PokemonAdapter(private val onClick: (Pokemon) -> Unit) : RecyclerView.Adapter<PokemonAdapter.Holder>() {
    var pokemons: List<Pokemon> = listOf()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.textViewName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pokemon, parent, false))

    override fun getItemCount() = pokemons.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pokemon = pokemons[position]
        val context = holder.itemView.context
        // A missing index counts as 0. The shown number is one-based and padded to three digits,
        // so index 24 reads "025" followed by the name for index 24.
        val index = pokemon.index ?: 0
        holder.image.setImageDrawable(getPokemonImage(context, pokemon))
        holder.name.text = "%03d %s".format(index + 1, getPokemonName(context, index))
        holder.itemView.setOnClickListener { onClick(pokemon) }
    }
}
