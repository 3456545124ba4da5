/*
 * Turns resource ids into drawables, vector drawables, color ints and floats; the drawable and
 * color lookups use the caller's context, while the vector and float lookups use App.context.
 */
package com.talravan.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.talravan.App

object ResourceExtension {

    /**
     * Drawables and colors resolve with the theme of the given context, so an activity or view
     * context picks up its own theme.
     */
    fun getDrawable(id: Int, context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context,
            id
        )
    }

    /**
     * The receiver is the drawable resource id, resolved against App.context's resources and theme
     * rather than an activity theme.
     */
    fun Int.getVectorDrawable(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(
            App.context.resources,
            this,
            App.context.theme
        )
    }

    @ColorInt
    fun getColor(id: Int, context: Context): Int {
        return ContextCompat.getColor(
            context,
            id
        )
    }

    fun Int.getFloat(): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            // Below API 29, Resources.getFloat does not exist, so the value is read into a
            // TypedValue with references resolved; this@getFloat is the resource id and this is
            // the TypedValue.
            App.context.resources.getFloat(this) else with(TypedValue()) {
            App.context.resources.getValue(this@getFloat, this, true)
            float
        }
    }
}
