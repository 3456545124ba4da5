/*
 * A SwitchCompat drawn at 90% size that also keeps the last checked-change listener in a public
 * field while still registering it normally.
 */
package com.talravan.ui.base.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * Talravan custom Switch compat
 */
class SwitchCompatCustom : androidx.appcompat.widget.SwitchCompat {

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }
    

    // ----------------------------------
    // region INITIALISATION
    fun init(){
        // Scaling only changes how the view is drawn; its layout bounds keep their full unscaled
        // size.
        scaleY = 0.9f
        scaleX = 0.9f
    }


    @JvmField
    var mListener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        mListener = listener
        // The listener is still handed to super, so checked changes are delivered as usual.
        super.setOnCheckedChangeListener(listener)
    }
    // endregion


    companion object
}
