/*
 * Builds a Realm-stored hashtag from JSON: Gson fills id and the nested attributes, and fromJson
 * then copies the label and shared flag out of attributes into the persisted fields.
 */
package com.zenneto.data.user.hashtag

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

open class Hashtag : RealmObject {
    @PrimaryKey
    var id: String? = null
    var label: String? = null

    /**
     * Realm does not persist this field, so it only holds the parsed JSON until fromJson copies
     * its values out.
     */
    @Ignore
    var attributes: Attributes? = null

    @Keep
    inner class Attributes(
            val label: String? = null,
            @SerializedName("is_shared") val isShared: Boolean = false)

    var isShared: Boolean = false

    companion object {
        fun fromJson(json: String): Hashtag {
            val hashtag: Hashtag = Gson().fromJson(json, Hashtag::class.java)
            hashtag.label = hashtag.attributes?.label
            hashtag.isShared = hashtag.attributes?.isShared ?: false
            return hashtag
        }
    }
}
