/*
 * A predicate that accepts a view only when it is a BottomNavigationItemView, so null gives false.
 */
package com.talravan.ui

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationItemView

internal object BottomNavigationItemFilter : (View?) -> Boolean {
    override fun invoke(it: View?): Boolean {
        return it is BottomNavigationItemView
    }
}
