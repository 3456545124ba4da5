/*
 * A Slider whose setValue accepts only in-range values on the step grid. Otherwise it uses
 * valueTo, so 5.5 with step 1 from 0 becomes valueTo.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

open class SliderCustom  @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : Slider(context, attrs, defStyleAttr) {
	
	override fun setValue(value: Float) {
		if (value in valueFrom..valueTo && (stepSize == 0f || (value - valueFrom) % stepSize == 0f))
			super.setValue(value)
		else
			super.setValue(valueTo)
	}
}
