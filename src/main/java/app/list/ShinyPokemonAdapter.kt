/*
 * A RecyclerView adapter over a fixed list of variants that reuses PokemonAdapter's holder and
 * cell layout. For each cell it decides whether the player owns the variant and passes the Pokemon
 * and that flag to onClick. The profile is assigned later by the host; until then only free
 * variants count as owned.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialer.helpers.DialerUtilsKt.getPokemonImage
import app.dialer.helpers.DialerUtilsKt.getPokemonName
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.features.profile.ProfileData

/**
 * The variants of one species. The regular form of a species that costs nothing is owned by
 * everyone; any other variant is owned once it is in the profile. Locked variants are dimmed.
 */
class ShinyPokemonAdapter(
    private val pokemons: List<Pokemon>,
    private val onClick: (Pokemon, Boolean) -> Unit
) : RecyclerView.Adapter<PokemonAdapter.Holder>() {
    /**
     * Assigning a profile does not rebind the cells, so the host must notify the adapter
     * afterwards.
     */
    var profile: ProfileData? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PokemonAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_pokemon, parent, false))

    override fun getItemCount() = pokemons.size

    override fun onBindViewHolder(holder: PokemonAdapter.Holder, position: Int) {
        val pokemon = pokemons[position]
        val context = holder.itemView.context
        // A variant is free only if it is non-shiny, is the first variant, has an index other than
        // 200 and is absent from pokemon_legendary_regular. That array is compared one-based, so
        // an entry of 145 excludes index 144.
        val free = !pokemon.isShiny && pokemon.variantIndex == 0 && pokemon.index != 200 &&
                context.resources.getIntArray(R.array.pokemon_legendary_regular).none { it - 1 == pokemon.index }
        // Owning a variant needs a profile entry that matches index, variant and shininess
        // exactly; a null profile or list counts as not owned.
        val owned = free || profile?.pokemons?.any {
            it.index == pokemon.index && it.variantIndex == pokemon.variantIndex && it.isShiny == pokemon.isShiny
        } == true
        holder.image.setImageDrawable(getPokemonImage(context, pokemon))
        holder.name.text = getPokemonName(context, pokemon.index ?: 0) + if (pokemon.isShiny) " ★" else ""
        holder.itemView.alpha = if (owned) 1f else 0.5f
        holder.itemView.setOnClickListener { onClick(pokemon, owned) }
    }
}
