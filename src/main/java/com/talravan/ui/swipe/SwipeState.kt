/*
 * Holds the immutable UI state of the swipe deck screen and passes its uiState up to BaseUiState.
 * Cards are kept in deckCards, and deckUsers is derived from them. The title getter combines
 * swipeType, the counters and the private forceTitleLogo and userListTitle fields into one
 * SwipeTitle, so readers use title rather than those fields. As a data class, the state is changed
 * by copying.
 */
package com.talravan.ui.swipe

import com.talravan.Constants.SwipeType
import com.talravan.data.user.UserEntity
import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class SwipeState(
    override val uiState: UiState,
    val swipeType: SwipeType? = null,
    val startUserId: String? = null,
    val listTypeFrom: String = "",
    private val userListTitle: String = "",
    val deckCards: List<SwipeCard> = emptyList(),
    val cardCompositionKeys: Map<SwipeCardKey, Int> = emptyMap(),
    val cardVmGeneration: Int = 0,
    val loaderVisible: Boolean = false,
    private val forceTitleLogo: Boolean = false,
    val counterCharms: Int? = null,
    val treatedCharmsCount: Int = 0,
    val secretAdmirersCount: Int? = null,
    val localSecretAdmirersCount: Int = 0,
    val secretAdmirersLastRequestedLimit: Int? = null,
    val alreadyGetSecretAdmirer: Boolean = false,
    val loadMore: Boolean = false,
    val sendCount: Int = 0,
    val swipedUserCard: Int = 0,
    val excludeUsersIds: List<String> = emptyList(),
    val animationRunning: Boolean = false,
    val needTerminated: Boolean = false,
    val needRefreshVisibleCard: Boolean = false,
) : BaseUiState(uiState) {

    /**
     * Recomputed on every read; cards whose userOrNull is null are dropped, so this list can be
     * shorter than deckCards.
     */
    val deckUsers: List<UserEntity>
        get() = deckCards.mapNotNull { it.userOrNull() }

    // The logo is shown when forced, without a swipe type, or for an empty charms carousel.
    val title: SwipeTitle
        get() = if (forceTitleLogo || swipeType == null ||
            swipeType == SwipeType.CHARMS_CAROUSEL && (counterCharms ?: 0) == 0
        ) {
            SwipeTitle.Logo
        } else when (swipeType) {
            // The zero fallback never applies here, since a null or zero count already took the
            // logo branch.
            SwipeType.CHARMS_CAROUSEL -> SwipeTitle.Charms(counterCharms ?: 0)
            // Uses the local count rather than secretAdmirersCount and shows it even when it is
            // zero.
            SwipeType.SECRET_ADMIRERS -> SwipeTitle.SecretAdmirers(localSecretAdmirersCount)
            // The title text is passed as is, even when it is empty.
            SwipeType.USER_AND_LIST -> SwipeTitle.UserList(userListTitle)
            else -> SwipeTitle.Recommendations
        }
}
