/*
 * A one-method contract through which the list screen hands the chosen Pokemon to whatever hosts
 * it.
 */
package app.list

import com.zenbetix.pokedialer.features.pokemon.Pokemon

/** Host of [PokemonListFragment]: told which species was tapped. */
interface PokemonClickCallback {
    fun onPokemonClicked(pokemon: Pokemon)
}
