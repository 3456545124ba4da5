/*
 * Checkbox whose button tint follows its checked state and whose size is scaled from XML
 * attributes. The constructor's init reads the scale and both colors, and setChecked keeps the
 * tint in step with the state. A second setChecked overload can change the state without notifying
 * the stored listener.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.CompoundButton
import com.adopteunmec.androidbr.R
import com.zenneto.R.styleable
import com.zenneto.extension.ResourceExtension

class CheckboxCustom(context: Context, attrs: AttributeSet) : CheckBox(context, attrs) {

    private var checkedColor: ColorStateList? = null
    /**
     * Kept here because the base class exposes no getter, so the silent setChecked can reattach it
     * afterwards.
     */
    private var mListener: CompoundButton.OnCheckedChangeListener? = null
    private var uncheckedColor: ColorStateList? = null

    private val defaultCheckedColor = R.color.colorPrimaryDark
    private val defaultUncheckedColor = R.color.colorPrimaryDark

    private var scale: Float = 0.8f

    fun init(attrs: AttributeSet?) {

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, styleable.CheckboxCustom, 0, 0)
            try {
                // Defaults to 0.8 and is applied equally to both axes below; missing colors fall
                // back to the default resource.
                scale = a.getFloat(styleable.CheckboxCustom_scale, 0.8f)
                checkedColor = a.getColorStateList(styleable.CheckboxCustom_checkedColor) ?: ColorStateList.valueOf(
                    ResourceExtension.getColor(defaultCheckedColor))
                uncheckedColor = a.getColorStateList(styleable.CheckboxCustom_uncheckedColor) ?: ColorStateList.valueOf(
                    ResourceExtension.getColor(defaultUncheckedColor))
            } finally {
                a.recycle()
            }
        }

        this.scaleY = scale
        this.scaleX = scale

        buttonTintList = if (isChecked) checkedColor else uncheckedColor
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        mListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /**
     * With alsoNotify false, the listener is detached around the change so that no callback fires,
     * then restored.
     */
    fun setChecked(checked: Boolean, alsoNotify: Boolean) {
        if (!alsoNotify) {
            super.setOnCheckedChangeListener(null)
            isChecked = checked
            super.setOnCheckedChangeListener(mListener)
        } else isChecked = checked
    }

    override fun setChecked(checked: Boolean) {
        // The tint is updated on every call, including calls made through the two-argument
        // overload.
        buttonTintList = if (checked) checkedColor else uncheckedColor
        super.setChecked(checked)
    }

    companion object {}

    init {
        init(attrs)
    }
}
