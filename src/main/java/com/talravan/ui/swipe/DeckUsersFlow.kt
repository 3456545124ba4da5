/*
 * Maps a SwipeState flow to deckUsers lists by collecting the upstream through a
 * DeckUsersCollector that wraps the downstream collector.
 */
package com.talravan.ui.swipe

import com.talravan.data.user.UserEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeckUsersFlow(
    private val upstream: Flow<SwipeState>
) : Flow<List<UserEntity>> {
    override suspend fun collect(collector: FlowCollector<List<UserEntity>>) {
        upstream.collect(DeckUsersCollector(collector))
    }
}
