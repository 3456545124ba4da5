package com.zenneto.extension

import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zenneto.AumApp

object ResourceExtension {

    /**
     * All lookups use the application context, so drawables and colors resolve with the app theme,
     * not any activity theme.
     */
    fun Int.getDrawable(): Drawable? {
        return ContextCompat.getDrawable(
            AumApp.context,
            this
        )
    }

    fun Int.getVectorDrawable(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(
            AumApp.context.resources,
            this,
            AumApp.context.theme
        )
    }

    @ColorInt
    fun Int.getColor(): Int {
        return ContextCompat.getColor(
            AumApp.context,
            this
        )
    }

    fun Int.getFloat(): Float {
        // Resources.getFloat exists only from API 29 (Q); older versions read the raw TypedValue
        // and take its float field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            AumApp.context.resources.getFloat(this) else with(TypedValue()) {
            AumApp.context.resources.getValue(this@getFloat, this, true)
            float
        }
    }
}
