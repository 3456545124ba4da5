/*
 * Keeps the view model's card view model cache matching each emitted user list, evicting stale
 * entries before creating missing ones.
 */
package com.talravan.ui.swipe

import com.talravan.data.user.UserEntity

import kotlinx.coroutines.flow.FlowCollector

internal class CardVmSyncCollector(
    private val viewModel: SwipeScreenViewModel
) : FlowCollector<List<UserEntity>> {
    override suspend fun emit(users: List<UserEntity>) {
        // While needRefreshVisibleCard is set, the emission is ignored and the cache stays as it
        // is.
        if (viewModel._state.value.needRefreshVisibleCard) return

        val usersIds = users.map(UserEntity::id).toSet()

        // Drop cached card view models of users no longer in the deck
        viewModel.cardVmCache.keys
            .filterNot(usersIds::contains)
            .forEach(viewModel::evictCardVm)

        users.forEach(viewModel::getOrCreateCardVm)
    }
}
