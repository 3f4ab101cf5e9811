/*
 * Holds the fields read from a player's profile document; each field stays null when the document
 * lacks it.
 */
package com.zenbetix.pokedialer.features.profile

import com.zenbetix.pokedialer.features.pokemon.Pokemon

/** The profile document `users/{uid}` of the signed-in player. */
class ProfileData {
    var exp: Long? = null
    var totalExp: Long? = null
    var shinyCharm: Boolean? = null
    var pokemons: List<Pokemon>? = null
    var purchases: Map<String, Boolean>? = null
}
