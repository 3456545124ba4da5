/*
 * Stores one criterion chosen in the magic search generator and turns it into hashtags. Room keeps
 * type as a plain string, while the secondary constructor lets callers pass the enum instead.
 * getCriteriaHashtags branches on that string: it either matches the selected ids against the
 * profile field's values, or formats a two-value range with the field's unit.
 */
package com.talravan.data.search.magicSearch

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.talravan.App
import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.extension.StringExtension

/**
 * A criterion of the magic search generator, keyed by the profile field id: a free text (value)
 * or the selected value ids of a field (values). type holds a [SearchProfileCriteriaType] type.
 */
@Entity(tableName = "magic_search_generator_profile_criteria")
data class MagicSearchGeneratorProfileCriteriaEntity(
    @PrimaryKey
    val id: String,
    val type: String?,
    val value: String? = null,
    val values: List<Int> = emptyList(),
) {
    @Ignore
    constructor(
        id: String,
        type: SearchProfileCriteriaType,
        value: String? = null,
        values: List<Int> = emptyList(),
    ) : this(id, type.type, value, values)

    /**
     * The hashtags this criterion adds to the magic search: the hashtag of each selected value, or
     * one hashtag for a range; null for a text criterion.
     */
    fun getCriteriaHashtags(configField: ConfigProfileField?, profileField: ProfileFieldEntity?): List<String>? = when (type) {
        // Ids with no matching value, or whose value has no hashtag, are dropped. A null
        // profileField gives an empty list, not null.
        SearchProfileCriteriaType.HASHTAGS.type -> values.mapNotNull { id ->
            profileField?.values?.find { it.idInt == id }?.hashtag?.let { StringExtension.getHashtagString(it) }
        }
        // Exactly two values are read, as min then max. For example, [18, 30] formats the range
        // string with 18, 30 and the unit (empty when unknown). Any other count gives null.
        SearchProfileCriteriaType.RANGE_SLIDER.type -> values.takeIf { it.size == 2 }?.let { (min, max) ->
            listOf(
                StringExtension.getHashtagString(
                    App.getString(R.string.magic_generator_profile_criteria_range_tag, min, max, profileField?.unit.orEmpty())
                )
            )
        }
        else -> null
    }

    enum class SearchProfileCriteriaType(val type: String) {
        TEXT("text"),
        HASHTAGS("hashtags"),
        RANGE_SLIDER("range_slider"),
    }
}
