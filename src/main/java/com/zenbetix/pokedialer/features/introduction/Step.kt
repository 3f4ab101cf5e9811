/*
 * The constants carry no data. Their ordinals follow declaration order, so inserting or reordering
 * constants changes every later ordinal.
 */
package com.zenbetix.pokedialer.features.introduction

/**
 * The steps of the introduction, in the order they run: Oak's lines (ZERO to FIVE), the four
 * tutorial pages (SIX to THIRTEEN), the trainer choice (FOURTEEN, FIFTEEN) and the sign-in panel.
 */
enum class Step {
    ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN,
    FOURTEEN, FIFTEEN, SIXTEEN, SEVENTEEN
}
