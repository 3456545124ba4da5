/*
 * Models one selectable survey answer stored through Realm and maps its selected flag to the
 * button background and text color the UI draws. Equality compares id, text and selection, so
 * toggling selectedChoice makes otherwise equal choices unequal.
 */
package com.zenneto.data.survey

import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import com.adopteunmec.androidbr.R
import com.zenneto.extension.ResourceExtension
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore

open class Choice : RealmObject {
    var id: Long? = null
    var text: String? = null
    var selectedChoice: Boolean = false
    @Ignore
    val attributes: Attributes? = null

    @Keep inner class Attributes {
        var text: String? = null
    }

    /**
     * Selected choices get the rounded button background, and unselected ones get the light gray
     * shape.
     */
    fun getBackgroundDrawable(): Drawable = ResourceExtension.getDrawable(if (selectedChoice) R.drawable.bg_button_rounded else R.drawable.round_rect_shape_intermediate_light_gray)
    fun getTextColor(): Int = ResourceExtension.getColor(if (selectedChoice) R.color.colorPrimary else R.color.colorPrimaryDark)

    override fun toString(): String {
        return "id: ${this.id} - selectedAnswer: ${this.selectedChoice}"
    }

    override fun equals(other: Any?): Boolean {
        // A null other fails this class check, so equals returns false.
        if (javaClass != other?.javaClass) return false

        other as Choice

        if (id != other.id) return false
        if (text != other.text) return false
        return selectedChoice == other.selectedChoice
    }
}
