/*
 * Builds a user's profile from a loose JSON map by dropping empty values and turning each kept
 * value into a normalized JSON string, then reads those values back against configured profile
 * fields. fromOthers runs each entry through the skip checks and normalizedJson to make
 * UserProfileItem rows stamped with the build time. getValues finds an item by a config field id
 * and wraps the first value form that resolves in a ConfiguredProfileItem. The re-engagement
 * methods walk the config field tree, call getValues for qualifying fields and gather hashtag
 * strings into one shared list. getAstroTitle combines this profile with the cached account user's
 * profile.
 */
package com.talravan.data.user.user

import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.extension.StringExtension.capitalize
import com.talravan.extension.StringExtension.getHashtagString
import com.talravan.extension.StringExtension.toIntNullable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlin.math.sign

/**
 * An instance built by fromOthers carries the current time in milliseconds, while the defaults
 * give an empty profile with a zero timestamp.
 */
@Serializable
data class UserProfile(
        val createdDateProfile: Long = 0L,
        val profile: List<UserProfileItem> = emptyList()
)
{
    companion object
    {
        /**
         * Transforms the "others" map into a user profile object
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun fromOthers(
                userId: String,
                others: Map<String, JsonElement>
        ): UserProfile
        {
            // mapNotNull drops every entry whose value is skipped, so the list can be shorter than
            // the map.
            val profile = others.entries.mapNotNull { entry ->
                val key = entry.key
                normalizedJsonOrNull(entry.value)?.let { value ->
                    UserProfileItem(userId, key, value)
                }
            }
            return UserProfile(
                    System.currentTimeMillis(),
                    profile
            )
        }

        /**
         * Return the normalized version of the item value in JSON, or null if the value is skipped
         */
        fun normalizedJsonOrNull(element: JsonElement): String?
        {
            // filter out useless values
            if (shouldSkipValue(element)) return null
            // normalize JSON/primitive
            return normalizedJson(element)
        }

        fun shouldSkipValue(element: JsonElement): Boolean
        {
            // Skipped values include JSON null, an empty primitive, any primitive that reads as -1
            // (string or number) and an empty array, while objects defer to shouldSkipObject.
            return when (element)
            {
                is JsonNull -> true
                is JsonPrimitive -> element.content.isEmpty()
                        || element.content.toIntNullable() == -1
                is JsonObject -> shouldSkipObject(element)
                is JsonArray -> element.isEmpty()
            }
        }

        fun shouldSkipObject(obj: JsonObject): Boolean
        {
            val value = obj["value"]
            if (value == null || value is JsonNull) return true
            // Only a primitive "value" with empty content skips the object, so {"value":""} is
            // dropped while {"value":"x"} or an object or array value is kept.
            return (value as? JsonPrimitive)
                    ?.contentOrNull?.isEmpty()
                    ?.takeIf { isEmpty -> isEmpty }
                    ?.let { true }
                    ?: false
        }

        fun normalizedJson(element: JsonElement): String
        {
            (element as? JsonPrimitive)?.let { primitive ->
                val primitiveString = primitive.content
                val floatVal = primitiveString.toFloatOrNull()
                val intVal = primitiveString.toIntNullable()
                // For "5", intVal is 5 and floatVal is 5.0 with remainder 0, so the result is "5".
                // A negative remainder is shifted up by one, so "-2.5" gives -0.5, which becomes
                // 0.5 and is still treated as not whole.
                intVal?.let { nonNullIntVal ->
                    val mod = floatVal?.rem(1f)?.let { mod ->
                        if (mod != 0f && mod.sign != 1f.sign) mod + 1 // normalize negative
                        else mod
                    }
                    if (mod == 0f) return nonNullIntVal.toString()
                }
                // Numbers that are not whole return the float's text, for example "2.5" gives
                // "2.5".
                floatVal?.let { return it.toString() }
            }
            // Objects, arrays and non-numeric primitives fall back to their JSON text, so the
            // string abc comes out wrapped in double quotes.
            return element.toString()
        }
    }

    /**
     * Returns null when the config field, its id or the matching item is missing, or when no value
     * form resolves. profileField may be null and is passed on to the item and list lookups.
     */
    fun getValues(
            configProfileField: ConfigProfileField?,
            profileField: ProfileFieldEntity?
    ): ConfiguredProfileItem?
    {
        configProfileField ?: return null
        val id = configProfileField.id ?: return null
        return getItem(id)?.let { profileItem ->
            profileItem.getIntValue()?.let { value ->
                return ConfiguredProfileItem(
                        configProfileField,
                        profileField,
                        integer = value
                )
            }
            // The string form is reached only when the int form is null, because the int branch
            // returns first, giving the fixed order int, string, single item, list.
            profileItem.getStringValue()?.let { value ->
                return ConfiguredProfileItem(
                        configProfileField,
                        profileField,
                        strings = listOf(value)
                )
            } ?: run {
                profileItem.getItemValue(profileField)?.let { value ->
                    return ConfiguredProfileItem(
                            configProfileField,
                            profileField,
                            values = listOf(value)
                    )
                } ?: run {
                    profileItem.getListItemValue(profileField)
                            ?.let { listValues ->
                                return ConfiguredProfileItem(
                                        configProfileField,
                                        profileField,
                                        values = listValues
                                )
                            }
                }
            }
            return null
        }
    }

    /**
     * If several items share a field id, the first one in profile order wins.
     */
    fun getItem(key: String): UserProfileItem? =
            profile.firstOrNull { item -> item.profileFieldId == key }

    fun getAstroTitle(): String {
        // This profile's astro value is the first format argument, and a missing value becomes an
        // empty string through orEmpty.
        val myAstro = capitalize(getItem("astro")?.getStringValue()).orEmpty()
        // The second argument comes from the profile of the user held in AccountCache, so a
        // missing user yields an empty string too.
        val userProfile = AccountCache.user?.profile
        val theirAstro = capitalize(userProfile?.getItem("astro")?.getStringValue()).orEmpty()
        return App.getString(R.string.astrolove_bloc_title, myAstro, theirAstro)
    }

    /**
     * The values list is one accumulator shared across the recursion, so the recursive calls
     * ignore their return and fill it in place. A list passed in by the caller is mutated. The
     * returned list is a filtered copy without blank entries.
     */
    fun getReengageProfileFieldValues(
            configProfileField: ConfigProfileField,
            profileFieldMap: Map<String, ProfileFieldEntity>,
            values: ArrayList<String> = ArrayList()
    ): List<String>
    {
        // A qualifying field is extracted as a whole, and only non-qualifying fields are descended
        // into.
        if (shouldReengage(configProfileField)) {
            extractReengageValues(configProfileField, profileFieldMap, values)
        } else {
            configProfileField.subfields?.forEach { child ->
                getReengageProfileFieldValues(child, profileFieldMap, values)
            }
        }

        return values.filterNotNull().filter { value -> !value.isBlank() }
    }

    fun shouldReengage(field: ConfigProfileField): Boolean
    {
        // A missing setup or unset flag counts as opting in, and the style must be exactly "chip"
        // or "inline_text".
        return (field.setup?.reengageByThisField ?: true)
                && listOf("chip", "inline_text").contains(field.style)
    }

    /**
     * Checks each direct subfield, or the field itself when it has none, and keeps only entities
     * of type "single" or "multiple". Inside forEach, field is the ProfileFieldEntity and shadows
     * the parameter. Each selected item value id is matched against the entity's values by idInt,
     * and each match that has a hashtag adds its getHashtagString result.
     */
    fun extractReengageValues(
            field: ConfigProfileField,
            profileFieldMap: Map<String, ProfileFieldEntity>,
            values: MutableList<String>
    )
    {
        (field.subfields ?: listOf(field))
                .map { subfield ->
                    profileFieldMap[subfield.id]
                            ?.takeIf { profileField ->
                                profileField.type == "single"
                                        || profileField.type == "multiple"
                            }?.let { profileField ->
                                profileField to getValues(subfield, profileField)
                            }
                }
                .mapNotNull { it }
                .forEach { (field, configuredField) ->
                    configuredField?.userProfileItemValues?.forEach { itemValue ->
                        field.values.firstOrNull { fieldValue -> fieldValue.idInt == itemValue.id }
                                ?.let { fieldValue ->
                                    fieldValue.hashtag?.let { fieldValueHashtag ->
                                        values.add(getHashtagString(fieldValueHashtag))
                                    }
                                }
                    }
                }
    }
}
