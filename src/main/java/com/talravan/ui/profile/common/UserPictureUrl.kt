package com.talravan.ui.profile.common

/**
 * Pair of URLs the components need to render a picture.
 *
 * - [small]: small version of the picture.
 * - [large]: large version of the picture.
 */
data class UserPictureUrl(
    val small: String,
    val large: String,
)
