/*
 * A trainer identified by its index. Building one from an index also attaches the matching
 * purchase code, which stays null when no TrainerCode uses that index.
 */
package com.zenbetix.pokedialer.features.trainer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * One of the player's trainers, by index. A trainer that has to be bought carries its code, the
 * key of its purchase in the profile document; the others have none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Trainer : Serializable {
    constructor()
    constructor(index: Int) {
        this.index = index
        // Index 4 gives ACE, 5 gives CHAMPION and any other index leaves trainerCode null; if two
        // constants shared an index, the first declared would win.
        this.trainerCode = TrainerCode.values().firstOrNull { it.index == index }
    }

    var index: Int? = null
    var trainerCode: TrainerCode? = null
}
