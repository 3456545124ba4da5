/*
 * A TextView that can underline its text and bold the app name, with both flags read from XML
 * attributes. Every text assignment passes through the setText override, which applies the enabled
 * styles. init sets the current text again so that text inflated from XML is styled once the flags
 * are known.
 */
package com.talravan.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.talravan.R
import com.talravan.extension.StringExtension

/**
 * handle underline on text view and set talravan in bold
 */
class TextViewCustom : TextView {


    @JvmField
    var underline: Boolean = false
    @JvmField
    var boldAppname: Boolean = false


    // ----------------------------------
    // region INITIALISATION

    constructor(context: Context) : super(context) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // Flags stay false for the one-argument constructor, which reads no attributes.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TextViewCustom, 0, 0)

        try {
            this.underline = a.getBoolean(R.styleable.TextViewCustom_underline, false)
            this.boldAppname = a.getBoolean(R.styleable.TextViewCustom_bold_appname, false)
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle()
        }

        // The super constructor has already set the XML text before the flags were read, so init
        // must run after them.
        init()
    }


    /**
     * Passing the current text back through setText styles it with whatever flags are set now;
     * changing the fields later has no effect until text is set again.
     */
    fun init() {
        //init text
        setText(text)
    }

    // endregion


    // ----------------------------------
    // region CUSTOM
    override fun setText(text: CharSequence?, type: BufferType?) {
        var textBis = text

        //check if apply style
        if (this.underline) {
            // Underline is applied first, and the bold step below then works on that result.
            textBis = StringExtension.underlineString(text.toString())
        }

        //check if apply style
        if (this.boldAppname) {
            textBis = StringExtension.getWithBoldAppName(textBis.toString())
        }

        //set text
        super.setText(textBis, type)
    }
    //endregion


}
