package com.talravan.ui.swipe

import com.talravan.data.user.UserEntity

/**
 * One card of the swipe deck; id keys the card in the deck.
 */
sealed class SwipeCard {
    abstract val id: String

    data class ProfileCard(val user: UserEntity) : SwipeCard() {
        override val id: String get() = user.id
    }

    data object Empty : SwipeCard() {
        override val id: String get() = "empty"
    }

    data object Limit : SwipeCard() {
        override val id: String get() = "limit"
    }
}

/**
 * Null for any card that is not a ProfileCard, such as non-profile cards.
 */
fun SwipeCard.userOrNull(): UserEntity? =
    (this as? SwipeCard.ProfileCard)?.user
