/*
 * Stores the reward through the view model, then hands the result of the update to
 * RewardHelper.parseReward.
 */
package com.talravan.ui

import com.talravan.data.reward.RewardEntity
import com.talravan.helper.RewardHelper

suspend fun handleReceivedReward(loggedActivity: LoggedActivity, reward: RewardEntity) {
    RewardHelper.parseReward(loggedActivity, loggedActivity.loggedViewModel.persistReward(reward))
}
