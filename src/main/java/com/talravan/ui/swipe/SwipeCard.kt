package com.talravan.ui.swipe

import com.talravan.data.user.UserEntity

/**
 * Null for any card that is not a ProfileCard, such as non-profile cards.
 */
fun SwipeCard.userOrNull(): UserEntity? =
    (this as? SwipeCard.ProfileCard)?.user
