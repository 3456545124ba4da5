package com.talravan.ui.swipe

/**
 * Key of a card in the deck: the id of the card's user.
 */
typealias SwipeCardKey = String
