/*
 * A RangeSlider whose setValues resets to the full range, valueFrom to valueTo, unless every value
 * fits the range, step grid and separation.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.RangeSlider

class RangeSliderCustom @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RangeSlider(context, attrs, defStyleAttr) {
	
	override fun setValues(vararg values: Float?) {
		// Null entries are dropped before validation.
		setValues(values.filterNotNull().toList())
	}
	
	override fun setValues(values: List<Float>) {
		val valuesInRange = values.all { it in valueFrom..valueTo }
		// For example, with valueFrom 18 and step 1, the value 25.5 leaves remainder 0.5, so the
		// slider falls back to the full range.
		val valuesInStep = stepSize == 0f || values.all { (it - valueFrom) % stepSize == 0f }
		// A list with fewer than two values never passes this check.
		val valuesInSeparation = if(values.size >= 2) values.zipWithNext().all { (first, second) ->
			(second - first) >= minSeparation
		} else
			false
		
		if(valuesInRange && valuesInStep && valuesInSeparation)
			super.setValues(values)
		else
			super.setValues(listOf(valueFrom, valueTo))
	}
	
	/**
	 * toInt truncates toward zero.
	 */
	fun getMinValue(): Int = values.min().toInt()
	fun getMaxValue(): Int = values.max().toInt()
}
