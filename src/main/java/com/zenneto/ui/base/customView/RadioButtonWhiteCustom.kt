/*
 * A radio button drawn at 60 percent scale on both axes, set by the XML constructor.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton

class RadioButtonWhiteCustom : RadioButton {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    fun init() {
        scaleX = .6f
        scaleY = .6f
    }
}
