/*
 * Plain enum of the five targets that a profile section click can request.
 */
package com.talravan.ui.profile.composable

/**
 * What a click in a profile section asks the screen to open.
 */
enum class OnProfileSectionClickAction {
    EDIT,
    GALLERY,
    PICTURE_PREVIEW,
    ASTROLOVE,
    MATCHING_SURVEY,
}
