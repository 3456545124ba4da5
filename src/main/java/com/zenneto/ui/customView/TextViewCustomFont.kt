/*
 * Provides a text view whose typeface comes from an asset name in the TextViewCustomFont styleable
 * when it is built from XML; the one-argument constructor applies none. setCustomFont looks the
 * typeface up through UIUtils. On any exception it logs, returns false and keeps the current
 * typeface.
 */
package com.zenneto.ui.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenneto.R
import com.zenneto.helper.LogHelper
import com.zenneto.util.ui.UIUtils

class TextViewCustomFont : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setCustomFont(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setCustomFont(context, attributeSet)
    }

    private fun setCustomFont(context: Context, attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextViewCustomFont)
        // Index 0 is the styleable's first attribute. If that attribute is absent, the null name
        // makes asset!! throw inside the try, so the result is false.
        setCustomFont(context, typedArray.getString(0))
        // A TypedArray must not be used after recycle, so the value is read first.
        typedArray.recycle()
    }

    fun setCustomFont(ctx: Context, asset: String?): Boolean {
        val customTypeface: Typeface
        try {
            customTypeface = UIUtils[ctx, asset!!]
        } catch (e: Exception) {
            LogHelper.e("Could not get typeface: $e")
            return false
        }
        typeface = customTypeface
        return true
    }
}
