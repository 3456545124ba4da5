/*
 * A text view styled as a button: its text is lowercased once at construction, and its background
 * and text colour follow the enabled state, reapplied each time the drawable state changes.
 */
package com.talravan.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talravan.R
import com.talravan.extension.ResourceExtension

/**
 * Talravan custom bouton with external background
 */
class StateButtonCustom : androidx.appcompat.widget.AppCompatTextView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // ----------------------------------
    // region INITIALISATION
    private fun init() {
        //change case into lowercase
        var newText = text.toString().lowercase()
        // Only the text present at construction is lowercased; later setText calls keep their
        // case.
        text = newText

        //visual
        setStyleByState()
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Enabling or disabling the view changes its drawable state, so the style is rebuilt here
        // without any extra call.
        setStyleByState()
    }

    // endregion


    // ----------------------------------
    // region dispay
    fun setStyleByState() {
        // Enabled uses colorPrimary with the filled ripple, and disabled uses colorPrimaryDark
        // with the stroked ripple.
        val colorId = if (isEnabled) R.color.colorPrimary else R.color.colorPrimaryDark
        val backgroundId = if (isEnabled) R.drawable.ripple_button_rounded else R.drawable.ripple_button_rounded_stroke

        background = ResourceExtension.getDrawable(backgroundId, context)
        setTextColor(ResourceExtension.getColor(colorId, context))
    }
    // endregion


}
