/*
 * Picks the action that a card's left and right buttons and swipes perform, from the swipe type
 * and the shown user. Each entry carries its label resource, and the companion picks one entry for
 * each side. The checks run in a fixed order, so the charms carousel or a pending charm wins over
 * every other case, the secret admirers mode comes next, and only then the user's own state.
 */
package com.talravan.ui.swipe

import androidx.annotation.StringRes
import com.talravan.Constants.SwipeType
import com.talravan.R
import com.talravan.data.user.UserEntity

/**
 * Action of a profile card's left or right button, which is also the action of a swipe to that
 * side; string is the button label.
 */
enum class ButtonAction(@StringRes val string: Int) {
    SEND_CHARM(R.string.profile_btn_charm),
    DISCUSS(R.string.profile_btn_thread),
    SWIPE_PASS(R.string.action_user_pass),
    CHARM_ACCEPT(R.string.carousel_charms_accept),
    CHARM_REFUSE(R.string.carousel_charms_refuse),
    SECRET_ADMIRER_ACCEPT(R.string.secret_admirers_accept),
    /**
     * Shares its label with SWIPE_PASS, so both refusals read the same on the button.
     */
    SECRET_ADMIRER_REFUSE(R.string.action_user_pass);

    companion object {
        /**
         * A received charm, in the carousel or pending on the user, is refused; otherwise the user
         * is passed.
         */
        fun getLeft(user: UserEntity?, swipeType: SwipeType): ButtonAction = when {
            // A null user never has a pending charm here, so the choice then rests on the swipe
            // type alone.
            swipeType == SwipeType.CHARMS_CAROUSEL || user?.hasPendingCharm() == true -> CHARM_REFUSE
            swipeType == SwipeType.SECRET_ADMIRERS -> SECRET_ADMIRER_REFUSE
            else -> SWIPE_PASS
        }

        /**
         * A received charm is accepted, a user already in contact opens the thread, anyone else
         * gets a charm.
         */
        fun getRight(user: UserEntity?, swipeType: SwipeType): ButtonAction = when {
            swipeType == SwipeType.CHARMS_CAROUSEL || user?.hasPendingCharm() == true -> CHARM_ACCEPT
            swipeType == SwipeType.SECRET_ADMIRERS -> SECRET_ADMIRER_ACCEPT
            user?.canThread() == true -> DISCUSS
            else -> SEND_CHARM
        }
    }
}
