/*
 * Holds one selectable profile-field value that Realm persists and Gson fills from JSON, treating
 * values as equal by id, text and hashtag.
 */
package com.zenneto.data.config.profileField

import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject

open class ProfileFieldValue : RealmObject {

    var id: Int? = null
    var index: Int? = null
    var value: String? = null

    /**
     * Gson reads this from the JSON key "hashtag_id".
     */
    @SerializedName("hashtag_id")
    var hashtagId: Int? = null

    var hashtag: String? = null

    override fun toString(): String {
        return "id:$id label:$value"
    }

    /**
     * Values differing only in index or hashtagId count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false

        other as ProfileFieldValue
        return this.id == other.id && this.value == other.value && this.hashtag == other.hashtag
    }

    /**
     * Hashes the same three fields that equals compares, so equal values hash alike.
     */
    override fun hashCode(): Int = java.util.Objects.hash(id, value, hashtag)

}
