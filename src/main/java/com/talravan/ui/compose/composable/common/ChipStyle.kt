/*
 * Plain enum of chip looks with no fields. The six values fall into three pairs by where the chip
 * appears.
 */
package com.talravan.ui.compose.composable.common

/**
 * Look of a ProfileChip: IDLED and HIGHLIGHTED for profile values (highlighted when shared with
 * the current user), HASHTAG and HASHTAG_SHARED over pictures, SELECTABLE and REMOVABLE in
 * editors.
 */
enum class ChipStyle {
    IDLED,
    HIGHLIGHTED,
    SELECTABLE,
    REMOVABLE,
    HASHTAG,
    HASHTAG_SHARED,
}
