/*
 * Builds the swipe screen's toolbar. A title is resolved from the SwipeTitle variant, and an
 * overflow menu of fake and block actions is built for the shown user. Both go to
 * AppToolbarComposable. The menu is left out when the user is null, hidden, or already both faked
 * and blocked.
 */
package com.talravan.ui.swipe.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.data.user.UserEntity
import com.talravan.helper.CounterHelper
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarMenuItem
import com.talravan.ui.swipe.SwipeTitle

/**
 * Title row + overflow menu for discovery/swipe ([AppToolbarComposable]).
 */
@Composable
fun SwipeToolbar(
    title: SwipeTitle,
    entity: UserEntity?,
    onBackClick: () -> Unit,
    onFake: (UserEntity) -> Unit,
    onBlock: (UserEntity) -> Unit,
) {
    val titleResolved = resolveTitleOrNull(title)
    // A hidden entity is treated like no entity, so the menu is suppressed for it.
    val shownEntity = entity?.takeIf { !it.isHidden }
    // ifEmpty turns an empty list into null, so a user with both flags true gets no menu rather
    // than an empty one.
    val menu = shownEntity?.let { rememberSwipeMenuItems(it, onFake, onBlock) }?.ifEmpty { null }

    AppToolbarComposable(
        content = AppToolbarContent(
            title = titleResolved,
            items = menu,
            onNavigateBack = onBackClick,
        ),
    )
}

@Composable
fun resolveTitleOrNull(title: SwipeTitle): String? = when (title) {
    is SwipeTitle.Logo -> null
    is SwipeTitle.Charms -> CounterHelper.getFormattedCount(title.count, "Swipe")
    is SwipeTitle.SecretAdmirers -> pluralStringResource(R.plurals.secret_admirer, title.count)
    is SwipeTitle.UserList -> title.title
    else -> stringResource(R.string.home_users_title)
}

@Composable
fun rememberSwipeMenuItems(
    entity: UserEntity,
    onFake: (UserEntity) -> Unit,
    onBlock: (UserEntity) -> Unit,
): List<com.talravan.ui.compose.composable.common.AppToolbarMenuItem> {
    val hideTitle = stringResource(R.string.menu_user_fake)
    val blockTitle = stringResource(R.string.menu_user_block)

    // Keyed on id and both flags, the list is rebuilt only when those change. For example, if
    // isFaked turns true, the list is recomputed without the fake item.
    return remember(entity.id, entity.summary?.isFaked, entity.summary?.isBlocked) {
        buildList<com.talravan.ui.compose.composable.common.AppToolbarMenuItem> {
            // A null summary or a null flag counts as not faked, so the fake item is still
            // offered.
            if (entity.summary?.isFaked != true) {
                add(com.talravan.ui.compose.composable.common.AppToolbarMenuItem(hideTitle) { onFake(entity) })
            }
            // Same rule for blocked: only an explicit true removes the block item.
            if (entity.summary?.isBlocked != true) {
                add(com.talravan.ui.compose.composable.common.AppToolbarMenuItem(blockTitle) { onBlock(entity) })
            }
        }
    }
}
