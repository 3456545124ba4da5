/*
 * Text view whose setText override rewrites incoming text with the underline and bold-app-name
 * string extensions, controlled by two boolean flags read once from styled attributes in the
 * constructor.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zenneto.R
import com.zenneto.extension.StringExtension.getWithBoldAppName
import com.zenneto.extension.StringExtension.underlineString

class TextViewCustom(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    var underline = false
    var boldAppname = false

    /**
     * The superclass constructor sets the initial text before these flags are read, so init()
     * afterwards runs that text through the override again.
     */
    init {
        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TextViewCustom, 0, 0
        )
        try {
            underline = array.getBoolean(1, false)
            boldAppname = array.getBoolean(0, false)
        } finally {
            array.recycle()
        }
        init()
    }

    // Re-applies the styling now that the custom attributes are known
    fun init(){
        setText(text)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // With both flags false, the original CharSequence reaches the superclass untouched.
        var valueUpdated : CharSequence? = text

        //set TextView underline
        if (underline)
            valueUpdated = text.toString().underlineString()

        //set text with Bold app name
        if(boldAppname)
            valueUpdated = valueUpdated.toString().getWithBoldAppName()

        super.setText(valueUpdated, type)
    }
}
