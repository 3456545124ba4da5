/*
 * Builds two child view models, one for in-app promos and one for notifications, and publishes a
 * LoggedData whose promo field points at the promo child. The children are then passed to
 * forwardDataFrom and forwardStateFrom. The other methods delegate to the reward, boost and
 * session objects.
 */
package com.talravan.ui

import com.talravan.data.account.AccountCache
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.boost.BoostRepository
import com.talravan.data.notification.NotificationDataViewModel
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.reward.RewardEntity
import com.talravan.data.reward.RewardRepository
import com.talravan.data.shop.inapp.promo.InappPromoRepository
import com.talravan.data.util.session.SessionTracker
import com.talravan.ui.shop.inappPromo.InappPromoViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoggedViewModel @Inject constructor(
    inappPromoRepository: InappPromoRepository,
    notificationRepository: NotificationRepository,
    private val rewardRepository: RewardRepository,
    private val boostRepository: BoostRepository,
    private val sessionTracker: SessionTracker
) : BaseDataViewModel() {

    val inappPromoViewModel = InappPromoViewModel(inappPromoRepository)
    val notificationDataViewModel = NotificationDataViewModel(notificationRepository)

    /**
     * Only the promo child goes into LoggedData and to forwardDataFrom, while the notification
     * child is passed only to forwardStateFrom.
     */
    init {
        dataLiveData.value = LoggedData().apply {
            inappPromo = inappPromoViewModel
        }

        forwardDataFrom(inappPromoViewModel)
        forwardStateFrom(inappPromoViewModel, notificationDataViewModel)
    }

    /**
     * Fetches only when the cached account exists and canGoShop returns true. A null data value or
     * a null promo child makes it do nothing.
     */
    fun getInappPromos(forceRefresh: Boolean = false) {
        if (AccountCache.get()?.canGoShop() == true) {
            (dataLiveData.value as LoggedData?)?.inappPromo?.getInappPromos(forceRefresh)
        }
    }

    fun refreshNotificationCounters() {
        notificationDataViewModel.getNotifications()
    }

    /**
     * A null id returns null without calling the notification child.
     */
    suspend fun getNotification(notificationId: String?) =
        notificationId?.let { notificationDataViewModel.get(it) }

    suspend fun persistReward(reward: RewardEntity) = rewardRepository.update(reward)

    suspend fun resetMagicRewardProgress() = rewardRepository.resetMagicProgress()

    suspend fun getMagicReward() = rewardRepository.getMagic()

    suspend fun getBoost() = boostRepository.get()

    fun restartSessionOnSignOut() {
        sessionTracker.restartSessionOnSignOut()
    }

    /**
     * Holder that getInappPromos reads; inappPromo is assigned in init.
     */
    class LoggedData {
        var inappPromo: InappPromoViewModel? = null
    }
}
