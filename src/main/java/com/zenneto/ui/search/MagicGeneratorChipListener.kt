/*
 * Turns a chip tap into the criteria value passed to the fragment for this profile field.
 * Range-slider criteria are sent as null. Hashtag criteria lose the value whose formatted hashtag
 * equals the chip label. Any other type, or a null criteria, is passed on unchanged.
 */
package com.zenneto.ui.search

import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria
import com.zenneto.extension.StringExtension
import com.zenneto.ui.base.customView.ChipCustom

class MagicGeneratorChipListener (
    private val criteria: MagicSearchGeneratorProfileCriteria?,
    private val configProfileField: ConfigProfileField,
    private val fragment: SearchSettingsFragment): ChipCustom.OnChipListener {

    override fun onInit(chipCustom: ChipCustom) {
    }

    override fun onClick(chipCustom: ChipCustom) {
        var returnedValue = criteria


        when (criteria?.type_2) {
            MagicSearchGeneratorProfileCriteria.SearchProfileCriteriaType.RANGE_SLIDER -> returnedValue = null
            MagicSearchGeneratorProfileCriteria.SearchProfileCriteriaType.HASHTAGS -> {
                val found = ProfileFieldDao.get(configProfileField.id)
                val hashTagId = found?.values?.firstOrNull {
                    // Values with no hashtag give null here, so they never equal the chip text.
                    it.hashtag?.let { StringExtension.getHashtagString(it) } == chipCustom.text.toString()
                }?.id

                (criteria!!.values as MutableCollection<Int?>).remove(hashTagId)
                // Once the last hashtag is removed, the criteria itself is sent as null rather
                // than as an empty collection.
                if (criteria.values.isEmpty()) returnedValue = null
            }
            else -> {}
        }
        fragment.updateAndRefreshProfileCriteria(configProfileField.id, returnedValue)
    }
}
