package com.zenbetix.pokedialer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import e.g.b.c.h.i_2

/**
 * Starts empty; public and mutable, so callers fill and read it.
 */
class BottomNavigationBadged(context: Context, attributeSet: AttributeSet) :
    i_2(context, attributeSet) {
    val badgeViews = mutableMapOf<Int, View>()
}
