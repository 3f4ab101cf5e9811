/*
 * A bottom navigation bar that also keeps a mutable map from integer keys to badge views for
 * callers to fill.
 */
package com.zenbetix.pokedialer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationBadged(context: Context, attributeSet: AttributeSet) :
    BottomNavigationView(context, attributeSet) {
    val badgeViews = mutableMapOf<Int, View>()
}
