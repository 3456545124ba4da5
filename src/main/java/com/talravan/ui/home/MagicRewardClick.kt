/*
 * Passes the view model's magic reward and the host activity to MagicModeHelper when the reward is
 * tapped.
 */
package com.talravan.ui.home

import com.talravan.helper.MagicModeHelper

suspend fun HomeFragment.magicRewardClick() {
    MagicModeHelper.setActionOnClick(
        context = mActivity,
        reward = homeScreenViewModel.getMagicReward(),
    )
}
