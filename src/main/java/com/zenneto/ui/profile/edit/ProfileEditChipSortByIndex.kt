/*
 * Orders chip field values by their profileFieldValue index, and a null index sorts before any
 * non-null index.
 */
package com.zenneto.ui.profile.edit

import kotlin.comparisons.compareValues

class ProfileEditChipSortByIndex : Comparator<ProfileEditChipFragment.FieldValue> {

    override fun compare(o: ProfileEditChipFragment.FieldValue, o1: ProfileEditChipFragment.FieldValue) = compareValues(o.profileFieldValue?.index, o1.profileFieldValue?.index)

}
