/*
 * Defines the callbacks a card container uses to report swipes, gesture moves, cancels and each
 * half of the bounds effect, and to ask whether a swipe may proceed.
 */
package com.zenneto.cardswipe

interface CardListener {
    // callback interface for each Cardview
    fun onCardSwiped(swipedCardContainer: CardContainer, swipeState: CardContainer.SwipeState)
    fun canSwipe(swipedCardContainer: CardContainer, swipeState: CardContainer.SwipeState): Boolean
    fun onCardSwipeGestureMove(cardContainer: CardContainer, swipeState: CardContainer.SwipeState, directionalDistance: Float)
    fun onCardSwipeCancel(cardContainer: CardContainer)
    fun onBoundsEffectLeft(cardContainer: CardContainer)
    /**
     * Unlike the left callback, this one gets no container.
     */
    fun onBoundsEffectRight()
    fun onCardScrolledEnough(cardModel: CardModel?)
    fun performAfterFreemium()
}
