/*
 * Holds one user's profile fields for a card, plus an optional listener to receive like and
 * dislike callbacks.
 */
package com.ixvirex.model

class CardModel {

    var userId: Long = 0
    var userCover: String? = null
    var userPseudo: String? = null
    var userCity: String? = null
    var userAge: Int = 0

    var onCardDismissedListener: OnCardDismissedListener? = null

    interface OnCardDismissedListener {
        fun onLike()

        fun onDislike()
    }
}
