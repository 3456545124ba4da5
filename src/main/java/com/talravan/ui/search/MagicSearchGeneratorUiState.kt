/*
 * Builds the magic search generator state from config fields, profile field entities keyed by
 * field id, and saved generator criteria. from keeps only the fields that have both a label and an
 * entity, and attaches each field's criterion hashtags. lockedText flattens the hashtags of all
 * criteria into one space-separated string.
 */
package com.talravan.ui.search

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity
import com.talravan.data.search.magicSearch.example.LoopExampleEntity

data class MagicSearchGeneratorUiState(
    val criteriaItems: List<MagicSearchCriteriaItem>,
    val lockedText: String,
    val examples: List<LoopExampleEntity>?,
    val maxCriteriaValues: Int = 3,
) {
    /**
     * This is recomputed on every read. For example, items with 2 and 1 hashtags give 3.
     */
    val totalHashtagCount: Int
        get() = criteriaItems.sumOf { it.hashtags.size }

    companion object {
        fun from(
            configFields: List<ConfigProfileField>,
            fields: Map<String, ProfileFieldEntity>,
            generatorCriteria: List<MagicSearchGeneratorProfileCriteriaEntity>,
            examples: List<LoopExampleEntity>?,
            maxCriteriaValues: Int = 3,
        ): MagicSearchGeneratorUiState {
            val availableItems = configFields.mapNotNull { configField ->
                val entity = fields[configField.id]
                // The label is fetched before the null check, so getFieldLabel is also called with
                // a null entity. A null label drops the field.
                val label = configField.getFieldLabel(profileField = entity) ?: return@mapNotNull null
                if (entity == null) return@mapNotNull null
                // Hashtag-searchable fields are only kept when at least one value carries a hashtag
                if (
                    entity.isSearchableWithHashtag() &&
                    entity.values.none { it.hashtag != null }
                ) return@mapNotNull null
                // A field with no matching criterion is still kept, with an empty hashtag list.
                val criterion = generatorCriteria.find { criterion -> criterion.id == configField.id }
                MagicSearchCriteriaItem(
                    configField = configField,
                    label = label.lowercase(),
                    hashtags = criterion?.getCriteriaHashtags(configField, entity).orEmpty(),
                )
            }

            return MagicSearchGeneratorUiState(
                criteriaItems = availableItems,
                lockedText = lockedText(generatorCriteria, configFields, fields),
                examples = examples,
                maxCriteriaValues = maxCriteriaValues,
            )
        }

        fun lockedText(
            generatorCriteria: List<MagicSearchGeneratorProfileCriteriaEntity>,
            configFields: List<ConfigProfileField>,
            fields: Map<String, ProfileFieldEntity>,
        ): String {
            val hashtags = mutableListOf<String>()
            generatorCriteria.forEach {
                // Unlike from, a criterion whose id matches no config field still contributes,
                // with a null field passed to getCriteriaHashtags.
                val configProfileField = configFields.find { field -> field.id == it.id }
                hashtags.addAll(it.getCriteriaHashtags(configProfileField, fields[configProfileField?.id]).orEmpty())
            }
            // For example, criteria giving "#a #b" and "#c" join to "#a #b #c".
            return hashtags.joinToString(separator = " ").trim()
        }
    }
}
