/*
 * Builds a Realm-storable hashtag from JSON. Gson fills id and the private attributes block, then
 * fromJson copies label and the is_shared flag onto public fields.
 */
package com.zenneto.data.realmAum

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Hashtag : RealmObject() {

    var id : String? = null
        private set

    var label : String? = null

    var isShared : Boolean= false

    private var attributes : Attributes?=null

    private inner class Attributes{

        val label: String? = null

        @SerializedName("is_shared")
        val isShared: Boolean = false
    }

    companion object {

        fun fromJson(json: String): Hashtag {

            val hashtag = Gson().fromJson(json, Hashtag::class.java)

            hashtag.label = hashtag.attributes?.label
            // When attributes is missing, isShared is set to false rather than left unset.
            hashtag.isShared = hashtag?.attributes?.isShared ?: false

            return hashtag
        }
    }
}
