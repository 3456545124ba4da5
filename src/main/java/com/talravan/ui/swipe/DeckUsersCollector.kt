/*
 * Adapts a collector of user lists to receive SwipeState, forwarding only each state's deckUsers
 * to it.
 */
package com.talravan.ui.swipe

import com.talravan.data.user.UserEntity

import kotlinx.coroutines.flow.FlowCollector

internal class DeckUsersCollector(
    private val collector: FlowCollector<List<UserEntity>>
) : FlowCollector<SwipeState> {
    override suspend fun emit(value: SwipeState) {
        collector.emit(value.deckUsers)
    }
}
