/*
 * Holds one user picture as a Realm record with an id, cover and valid flags and two image URLs.
 * fromJson lets Gson fill the object, including the nested attributes, then copies those values
 * onto the top-level stored fields. Fields marked Ignore, loading and attributes, are not
 * persisted.
 */
package com.zenneto.data.user.picture

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class UserPicture(loading: Boolean = false) : RealmObject {
    @PrimaryKey
    var id: String? = null
    var cover: Boolean = false
    var valid: Boolean = false
    var urlSmall: String? = null
    var urlLarge: String? = null
    /**
     * Set only through the constructor.
     */
    @Ignore
    val loading: Boolean = loading
    @Ignore
    private var attributes: Attributes? = null

    /**
     * The attributes field is left out of the comparison.
     */
    override fun equals(other : Any?) : Boolean = when {
        javaClass != other?.javaClass -> false
        else ->
            this.id == (other as UserPicture).id
            && this.cover == other.cover
            && this.urlSmall == other.urlSmall
            && this.urlLarge == other.urlLarge
            && this.valid == other.valid
            && this.loading == other.loading
    }

    override fun toString() : String = "id:$id - cover:$cover - valid:$valid - loading:$loading - urlSmall:$urlSmall"

    @Keep inner class Attributes {
        val cover : Boolean = false
        val valid : Boolean = false
        @SerializedName("url_large") val urlLarge : String? = null
        @SerializedName("url_small") val urlSmall : String? = null
    }

    companion object {
        /**
         * The copy overwrites any top-level values Gson set, so JSON without attributes gives
         * false flags and null URLs.
         */
        fun fromJson(json : String) : UserPicture = Gson().fromJson(json, UserPicture::class.java).also {
            it.cover = it.attributes?.cover ?: false
            it.valid = it.attributes?.valid ?: false
            it.urlSmall = it.attributes?.urlSmall
            it.urlLarge = it.attributes?.urlLarge
        }
    }
}
