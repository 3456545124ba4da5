/*
 * Two-value plain enum. The value itself carries no scale or chip data.
 */
package com.talravan.ui.profile.common

/**
 * Where a previewed picture comes from: the user's own TALRAVAN pictures fill their frame, ROKKATAN
 * (magic mode) pictures are fitted whole and carry the magic mode chip.
 */
enum class UserPictureType {
    TALRAVAN,
    ROKKATAN,
}
