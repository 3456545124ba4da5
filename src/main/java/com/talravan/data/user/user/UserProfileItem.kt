/*
 * Holds one user's value for one profile field as a raw JSON string and decodes it on demand into
 * a string, an int, one value object or a list of value objects. Every decoder uses the shared
 * JSON configuration and turns a parse failure into null instead of throwing. The object and list
 * decoders look up each decoded id among the given field's values to attach its hashtag, and copy
 * the item's own field id onto the result.
 */
package com.talravan.data.user.user

import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.config.profileField.ProfileFieldValue
import com.talravan.di.getJsonConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class UserProfileItem(
    val id: String? = null,
    val userId: String = "-1",
    val profileFieldId: String? = null,
    val json: String? = null,
) {
    /**
     * The id is the two ids joined, so user "12" and field "7" give "127".
     */
    constructor(userId: String, profileFieldId: String, json: String) : this(
        userId + profileFieldId,
        userId,
        profileFieldId,
        json
    )

    fun getStringValue(): String? {
        return try {
            json?.let {
                // Only a JSON primitive yields content, so a stored object or array gives null.
                val primitive = getJsonConfig().parseToJsonElement(it) as? JsonPrimitive
                primitive?.content
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getIntValue(notNeedNull: Boolean = false): Int? {
        return try {
            json?.let {
                (getJsonConfig().parseToJsonElement(it) as? JsonPrimitive)?.content?.toIntOrNull()
            }.let {
                // A result of -1 means no value here: a missing number becomes -1 only when
                // notNeedNull is set, and a stored "-1" always comes back as null.
                if (it == null && notNeedNull) {
                    -1
                } else if (it == -1) {
                    null
                } else {
                    it
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getItemValue(profileField: ProfileFieldEntity?): UserProfileItemValue? {
        return try {
            json?.let {
                getJsonConfig().decodeFromString<UserProfileItemValue>(it).let {
                    // With no matching value or no field given, the hashtag becomes null,
                    // replacing any hashtag that was decoded.
                    val profileFieldValue = profileField?.values?.find { value ->
                        value.idInt == it.id
                    }
                    val hashtag = profileFieldValue?.hashtag
                    it.copy(hashtag = hashtag, profileFieldId = profileFieldId)
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getListItemValue(profileField: ProfileFieldEntity?): List<UserProfileItemValue>? {
        return try {
            json?.let {
                getJsonConfig().decodeFromString<List<UserProfileItemValue>>(it)
                    .map { value ->
                        val profileFieldValue = profileField?.values?.find { profileFieldValue ->
                            profileFieldValue.idInt == value.id
                        }
                        val hashtag = profileFieldValue?.hashtag
                        value.copy(hashtag = hashtag, profileFieldId = profileFieldId)
                    }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Shape of a stored value; hashtag and profileFieldId are filled in after decoding.
     */
    @Serializable
    data class UserProfileItemValue(
        val id: Int,
        val value: String,
        val hashtag: String? = null,
        val profileFieldId: String? = null,
    ) {
        override fun toString(): String {
            return "id:$id value:$value hashtag:$hashtag profileFieldId:$profileFieldId"
        }
    }

    data class ChipValue(
        val displayText: String,
        val userProfileItemValue: UserProfileItemValue?,
    )
}
