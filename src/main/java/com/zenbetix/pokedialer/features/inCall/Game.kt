/*
 * Serializable holder for the Pokémon and trainer of the caller and callee, each unset until
 * assigned.
 */
package com.zenbetix.pokedialer.features.inCall

import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.features.trainer.Trainer

import java.io.Serializable

class Game : Serializable {
    var callerPokemon: Pokemon? = null
    var callerTrainer: Trainer? = null
    var calleePokemon: Pokemon? = null
    var calleeTrainer: Trainer? = null
}
