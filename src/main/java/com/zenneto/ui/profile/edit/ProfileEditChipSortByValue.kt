/*
 * Orders chip field values by the natural order of profileFieldValue.value, and null values sort
 * first.
 */
package com.zenneto.ui.profile.edit

import kotlin.comparisons.compareValues

class ProfileEditChipSortByValue : Comparator<ProfileEditChipFragment.FieldValue> {
    override fun compare(
        o: ProfileEditChipFragment.FieldValue,
        o1: ProfileEditChipFragment.FieldValue
    ) = compareValues(o.profileFieldValue?.value, o1.profileFieldValue?.value)
}
