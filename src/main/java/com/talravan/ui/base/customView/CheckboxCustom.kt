/*
 * Draws a CheckBox scaled down and tinted with one color list when checked and another when
 * unchecked. The XML constructors read the scale and both colors from styled attributes.
 * setChecked swaps the tint before every state change, so the tint always follows the checked
 * state.
 */
package com.talravan.ui.base.customView

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.talravan.R

class CheckboxCustom : CheckBox {

    private val defaultCheckedColor = R.color.colorPrimaryDark
    /**
     * Unchecked falls back to the same resource as checked, so when neither color attribute is
     * set, both states get one tint.
     */
    private val defaultUncheckedColor = defaultCheckedColor
    var scale = 0.8f
    private var checkedColor: ColorStateList? = null
    private var uncheckedColor: ColorStateList? = null
    private var mListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * With null attrs, as from the one-argument constructor, both colors stay null, so the tint
     * applied below is null and scale keeps 0.8.
     */
    fun init(attrs: AttributeSet? = null) {
        attrs?.let {
            val ta = context.theme.obtainStyledAttributes(it, R.styleable.CheckboxCustom, 0, 0)
            try {

                // A missing scale attribute gives 0.8, the same as the field default.
                scale = ta.getFloat(R.styleable.CheckboxCustom_scale, 0.8f)

                checkedColor = ta.getColorStateList(R.styleable.CheckboxCustom_checkedColor)
                    ?: ColorStateList.valueOf(ContextCompat.getColor(context, defaultCheckedColor))

                uncheckedColor = ta.getColorStateList(R.styleable.CheckboxCustom_uncheckedColor)
                    ?: ColorStateList.valueOf(ContextCompat.getColor(context, defaultUncheckedColor))
            } finally {
                ta.recycle()
            }
        }
        // scaleX and scaleY change only how the view is drawn, not its measured layout size.
        this.scaleY = scale
        this.scaleX = scale
        buttonTintList = getButtonTint(isChecked)
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        mListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    override fun setChecked(checked: Boolean) {
        // The tint is set before super runs, so any listener that super fires already sees the new
        // tint.
        buttonTintList = getButtonTint(checked)
        super.setChecked(checked)
    }

    /**
     * Returns null for either state when init had no attributes to read.
     */
    fun getButtonTint(checked: Boolean) = if (checked) checkedColor else uncheckedColor


}
