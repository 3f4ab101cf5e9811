/*
 * A one-method contract, so the chosen variant and its ownership flag always reach the host
 * together.
 */
package app.list

import com.zenbetix.pokedialer.features.pokemon.Pokemon

/** Host of [PokemonDetailFragment]: told which variant was picked and whether the player owns it. */
interface PokemonSelectListener {
    fun setSelected(pokemon: Pokemon, isOwned: Boolean)
}
