/*
 * Shows a view, or removes it from layout with GONE rather than INVISIBLE.
 */
package com.talravan.helper

import android.view.View

fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
