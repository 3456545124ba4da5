/*
 * Provides a SwitchCompat that keeps its own copy of the checked-change listener. This lets
 * setChecked(checked, false) change the state without notifying that listener, while passing true
 * notifies it as usual.
 */
package com.zenneto.ui.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class SwitchCompatCustom : SwitchCompat {
    private var mListener: OnCheckedChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setChecked(checked: Boolean, animate: Boolean) {
        if (!animate) {
            // The listener is detached around the change and then restored from mListener, which
            // is why setOnCheckedChangeListener stores a copy.
            super.setOnCheckedChangeListener(null)

            super.setChecked(checked)

            super.setOnCheckedChangeListener(mListener)
        } else {
            super.setChecked(checked)
        }
    }
}
