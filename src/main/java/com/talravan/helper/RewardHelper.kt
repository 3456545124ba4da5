/*
 * Acts on a reward according to its type string, and unknown types do nothing. For boosts and
 * charms it shows a reward sheet, then adds the count to the account in a coroutine tied to the
 * activity's lifecycle. For magic it refreshes the toolbar animation and, at full progress, either
 * rebinds a queued magic mode status sheet or shows a new one.
 */
package com.talravan.helper

import androidx.lifecycle.lifecycleScope
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountRepository
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.reward.RewardEntity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.show
import com.talravan.ui.reward.RewardBSD
import com.talravan.ui.reward.magicmode.status.MagicModeStatusBSD
import kotlinx.coroutines.launch

object RewardHelper {

    /**
     * Show rewards dialogs
     */
    fun parseReward(activity: LoggedActivity, reward: RewardEntity) {
        when (reward.type) {
            "boosts" -> {
                // Add boosts to account
                if (ApplicationCache.isModuleBoostEnabled) {
                    RewardBSD(reward).show(activity)
                    // The sheet is shown first, and the account update is then launched
                    // asynchronously, so the update may finish after the sheet appears.
                    putRewardBoostsOnAccount(activity, reward)
                } else {
                    // do nothing
                }
            }
            "charms" -> {
                // Add charms to account, unless a reward dialog is already there
                if (reward.count > 0 && (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.REWARD) as RewardBSD?) == null) {
                    // Without a cached account or completion rate, the method returns early, so
                    // neither the sheet nor the charm credit happens.
                    val completionRate = AccountCache.get()?.completionRate?.toFloat() ?: return
                    RewardBSD(reward, 70, completionRate).show(activity)
                    putRewardCharmsOnAccount(activity, reward)
                }
            }
            "magic" -> {
                activity.toolbarAnimationForceRefresh()
                // Only progress of 100 or more leads to a status sheet; lower progress just
                // refreshes the toolbar.
                if (reward.progress >= 100f) {
                    val bsdManager = activity.bsdManager
                    // If a status sheet is already queued, it is rebound with the new reward
                    // instead of a second one being shown.
                    if (bsdManager != null && bsdManager.isBsdTypeInQueue(BaseBSD.Companion.BSDType.MAGIC_MODE_STATUS)) {
                        (activity.bsdManager?.getBSD(BaseBSD.Companion.BSDType.MAGIC_MODE_STATUS) as MagicModeStatusBSD?)?.bind(reward)
                    } else {
                        MagicModeStatusBSD.newInstance(reward, false).show(activity)
                    }
                }
            }
        }
    }

    fun putRewardCharmsOnAccount(activity: LoggedActivity, reward: RewardEntity) {
        // Runs in the activity's lifecycleScope, so the addition is cancelled if the activity is
        // destroyed before it completes.
        activity.lifecycleScope.launch {
            AccountRepository.getAccountRepository(activity).addCharms(reward.count)
        }
    }

    fun putRewardBoostsOnAccount(activity: LoggedActivity, reward: RewardEntity) {
        activity.lifecycleScope.launch {
            AccountRepository.getAccountRepository(activity).addBoosts(reward.count)
        }
    }
}
