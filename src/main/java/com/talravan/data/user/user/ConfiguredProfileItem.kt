/*
 * Builds a display-ready profile entry from raw strings, an int or structured values, reshaping
 * each through its ConfigProfileField and the given entity. The init block normalizes the inputs
 * once. The companion extensions then flatten lists of entries into combined values, a first
 * string, joined display text or chip values, and return null instead of an empty result.
 */
package com.talravan.data.user.user

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity

class ConfiguredProfileItem(
    val configProfileField: ConfigProfileField,
    entity: ProfileFieldEntity?,
    strings: List<String>? = null,
    integer: Int? = null,
    values: List<UserProfileItem.UserProfileItemValue>? = null
) {

    val stringValues: List<String>?
    val intValue: Int?
    val userProfileItemValues: List<UserProfileItem.UserProfileItemValue>?

    init {
        // When setup.openSplit is true, each input is split on ", ", so "a, b" yields "a" and "b".
        // Otherwise entries stay whole. Parts are trimmed and blanks dropped afterwards.
        val splitStrings = strings?.let { inputs ->
            val parts = mutableListOf<String>()
            inputs.forEach { s ->
                val open = configProfileField.setup?.openSplit == true
                val entryParts = if (open) {
                    s.split(", ")
                } else listOf(s)
                parts.addAll(entryParts)
            }

            parts.map { it.trim() }.filter { it.isNotBlank() }
        }
        // A transformed string replaces both the int value and the string values
        val pair: Pair<Int?, String?> = integer?.let {
            val transformed = configProfileField.getIntValueTransformedByProfileField(
                it,
                entity
            )
            val string = transformed.second
            if (string == null) {
                Pair(transformed.first, null)
            } else {
                Pair(null, string)
            }
        } ?: Pair(null, null)

        intValue = pair.first
        // Split strings are used only when the int transform produced no string, which includes
        // the case where integer is null.
        stringValues = pair.second?.let { listOf(it) } ?: splitStrings

        userProfileItemValues = values?.map {
            it.copy(
                value = configProfileField.getValueTransformByProfileField(
                    it.value,
                    entity
                )
            )
        }
    }

    override fun toString(): String {
        return "configProfileField:${configProfileField.id} stringValues:$stringValues intValue:$intValue userProfileItemValues:$userProfileItemValues"
    }

    val string: String?
        get() {
            return stringValues?.firstOrNull()
        }

    companion object {

        fun List<ConfiguredProfileItem?>.collectValues(): List<Any?> {
            return this.filterNotNull()
                .map {
                    // Non-empty string values take precedence. An empty string list falls through
                    // to the structured values, and an item with neither contributes nothing.
                    it.stringValues?.ifEmpty { null } ?: it.userProfileItemValues?.map { it.value } ?: emptyList()
                }
                .flatMap { it }
        }

        fun List<ConfiguredProfileItem?>.getString(): String? {
            // Only the first element is read, so a null first entry gives null even when later
            // entries hold strings.
            val configuredProfileItem = this.firstOrNull()
            return configuredProfileItem?.string
        }

        fun List<ConfiguredProfileItem?>.getAllStrings(): List<Any?>? {
            val list = this.collectValues()
            return list.takeIf { it.isNotEmpty() }
        }

        fun List<ConfiguredProfileItem?>.getShowValue(separator: String): String? {
            val list = this.getAllStrings()
            return list?.joinToString(separator)
        }

        fun List<ConfiguredProfileItem>.getChipValues(): List<UserProfileItem.ChipValue>? {
            val listChipValue = this
                .filter { it ->
                    (it.userProfileItemValues != null || it.stringValues != null)
                }.flatMap {
                    // The precedence here is the reverse of collectValues: structured values win
                    // and become chips that keep their source value, while plain strings become
                    // chips without one.
                    it.userProfileItemValues?.map {
                        UserProfileItem.ChipValue(it.value, it)
                    } ?: it.stringValues?.map {
                        UserProfileItem.ChipValue(it, null)
                    } ?: emptyList()
                }
            return listChipValue.ifEmpty { null }
        }
    }
}
