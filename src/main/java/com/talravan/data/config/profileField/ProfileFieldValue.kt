/*
 * Describes one selectable value of a profile field, serialized with kotlinx.serialization and
 * held in ProfileFieldEntity's values list.
 */
package com.talravan.data.config.profileField

import com.talravan.extension.DataExtension
import kotlinx.serialization.Serializable

@Serializable
data class ProfileFieldValue(
    val id: String,
    val index: Int? = null,
    val value: String? = null,

    val hashtagId: Int? = null,
    val hashtag: String? = null
) {

    /**
     * Parses the string id on each read, for example "12" gives 12 and "abc" gives null.
     */
    val idInt: Int? get() = id.toIntOrNull()

    /**
     * Equality ignores index and hashtagId, and hashCode uses the same fields as equals,
     * so equal values hash alike.
     */
    override fun equals(other: Any?): Boolean = with(DataExtension) {
        if (this@ProfileFieldValue === other) return true
        if (other == null || ProfileFieldValue::class.java != other.javaClass) return false

        other as ProfileFieldValue

        return id == other.id && value == other.value && hashtag == other.hashtag
    }

    override fun hashCode(): Int = java.util.Objects.hash(id, value, hashtag)

    /**
     * Prints the value field under the name "label".
     */
    override fun toString() = "id:$id, label:$value, hashtag:#$hashtag"

}
