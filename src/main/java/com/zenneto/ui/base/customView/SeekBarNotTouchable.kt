package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that shows progress but ignores user drags.
 */
class SeekBarNotTouchable(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {
    init {
        init()
    }
    fun init() {
        // Consume every touch so the user cannot move the thumb
        setOnTouchListener { _, _ -> true }
    }
}
