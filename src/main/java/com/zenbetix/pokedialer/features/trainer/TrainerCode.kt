/*
 * Maps each coin-bought trainer to its index; Trainer looks up its code by that index.
 */
package com.zenbetix.pokedialer.features.trainer

/** The trainers that are bought with coins, by their index in `personal_trainers`. */
enum class TrainerCode(val index: Int) {
    ACE(4),
    CHAMPION(5)
}
