/*
 * A RecyclerView exposing a mutable loadMore flag that this class itself never reads or sets.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class RecyclerViewCustom : RecyclerView {
    // PUBLIC FIELD //
    var loadMore = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
