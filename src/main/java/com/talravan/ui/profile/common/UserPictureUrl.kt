package com.talravan.ui.profile.common

/**
 * Pair of URLs the components need to render a picture.
 *
 * - [small]: small version of the picture.
 * - [large]: large version of the picture.
 * - [type]: where the picture comes from; the program's own pictures are TALRAVAN.
 */
data class UserPictureUrl(
    val small: String,
    val large: String,
    val type: UserPictureType = UserPictureType.TALRAVAN,
)
