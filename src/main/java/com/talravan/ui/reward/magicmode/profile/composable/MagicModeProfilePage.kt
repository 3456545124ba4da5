/*
 * Each of the four tabs carries the string resource id of its title, read through titleRes.
 */
package com.talravan.ui.reward.magicmode.profile.composable

import com.talravan.R

/**
 * Tabs of the magic mode profile sheet, with their titles.
 */
enum class MagicModeProfilePage(val titleRes: Int) {
    ASTROLOVE(R.string.profile_staticfield_astrolove),
    RATING(R.string.magic_mode_category_rating),
    SURVEY(R.string.magic_mode_category_survey),
    RIVALS(R.string.magic_mode_category_rivals),
}
