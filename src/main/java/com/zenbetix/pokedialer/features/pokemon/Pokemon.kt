/*
 * Serializable record of one creature that Jackson can map: its index, variant, shiny flag and
 * found flag. Unknown JSON fields are skipped when reading.
 */
package com.zenbetix.pokedialer.features.pokemon

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class Pokemon : Serializable {
    constructor()
    constructor(index: Int) {
        this.index = index
        this.variantIndex = 0
        this.isShiny = false
    }

    constructor(index: Int, variantIndex: Int, isShiny: Boolean) {
        this.index = index
        this.variantIndex = variantIndex
        this.isShiny = isShiny
    }

    /**
     * Stays null after the no-argument constructor until something sets it, and toString then
     * prints n/a.
     */
    var index: Int? = null
    var variantIndex = 0
    /**
     * Exposed to Java as a plain public field rather than a getter and setter pair.
     */
    @JvmField
    var isShiny = false
    var isFound = false

    override fun toString(): String {
        return "index: ${index ?: "n/a"}, variantIndex: $variantIndex, isShiny: $isShiny, " +
                "isFound: $isFound"
    }
}
