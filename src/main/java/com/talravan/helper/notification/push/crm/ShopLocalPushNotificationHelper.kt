/*
 * Schedules and clears shop-related local push reminders: basket-left pushes are picked from a
 * product code, and remind pushes from the cached account's subscription. Scheduling runs on an IO
 * coroutine in three steps: cancel the type's pending alarm, store a row in the repository, then
 * set a delayed alarm keyed by the type's family. Removal deletes the row and cancels the alarm
 * for every shop type, then may run a follow-up. Basket-left scheduling uses that follow-up so
 * older shop reminders are cleared first.
 */
package com.talravan.helper.notification.push.crm

import com.talravan.App
import com.talravan.data.account.AccountCache
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.data.notification.localNotification.LocalPushNotificationRepository
import com.talravan.helper.DelayHelper
import com.talravan.helper.notification.push.LocalPushNotificationHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ShopLocalPushNotificationHelper {
    val repository by lazy { LocalPushNotificationRepository.getLocalPushNotificationRepository(App.context) }

    /**
     * Every type cleared by removeShopLocalPushNotifications; a shop type left out here would keep
     * its row and alarm after removal.
     */
    private val shopLocalPushTypes: List<LocalPushNotificationEntity.Type> = listOf(
        LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_SUB,
        LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_PACK,
        LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_BOOST,
        LocalPushNotificationEntity.Type.SHOP_REMIND_SUB,
        LocalPushNotificationEntity.Type.SHOP_REMIND_PACK,
        LocalPushNotificationEntity.Type.SHOP_REMIND_BOOST,
    )

    fun setShopBasketLeftNotification(code: Int?, id: String?) {
        // Scheduling runs in the callback, so it starts only after all types are removed and the
        // removal cannot delete the new row. Codes 1 and 2 give SUB, 0 gives PACK, 3 gives BOOST;
        // null or any other code clears everything and schedules nothing.
        removeShopLocalPushNotifications {
            when(code) {
                2,
                1 -> {
                    setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_SUB, id)
                }
                0 -> {
                    setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_PACK, id)
                }
                3 -> {
                    setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_BOOST, id)
                }
            }
        }
    }

    fun setShopRemindNotification() {
        // Without a cached account this returns silently; unlike the basket-left path, nothing is
        // cleared first.
        val currentLoadedAccountEntity = AccountCache.get() ?: return
        if (true == currentLoadedAccountEntity.subscription?.hasSub) {
            if (0 == currentLoadedAccountEntity.subscription?.getCharmsStock()) {
                setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_REMIND_PACK, null)
            } else if (ApplicationCache.isModuleBoostEnabled && 0 == (currentLoadedAccountEntity.subscription?.boostsStock ?: 0)) {
                setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_REMIND_BOOST, null)
            } else {
                setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_REMIND_PACK, null)
            }
        } else {
            setShopLocalPushNotification(LocalPushNotificationEntity.Type.SHOP_REMIND_SUB, null)
        }
    }

    fun removeShopLocalPushNotifications(performAfter: (() -> Unit)? = null) {
        // performAfter runs on this IO coroutine after every type is cleared, not on the caller's
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            shopLocalPushTypes.forEach { type ->
                repository.remove(type)
                LocalPushNotificationHelper.cancelLocalPushNotificationFromAlertManager(type)
            }
            performAfter?.invoke()
        }
    }

    fun needFutureShopLocalPushNotification(value: BiTrackerHelper.BaseSourceValue?): Boolean {
        // True when value is null or comes from neither a remind push nor a basket-left push.
        return value?.isSourceFromRemindPush() != true && value?.isSourceFromBasketLeftPush() != true
    }

    /**
     * Only the three basket-left buy sources map to a type; any other source gives null.
     */
    fun getTypeByBuySourceValue(value: BiTrackerHelper.BaseSourceValue): LocalPushNotificationEntity.Type? {
        return when (value) {
            BiTrackerHelper.BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB -> {
                LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_SUB
            }
            BiTrackerHelper.BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_PACK -> {
                LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_PACK
            }
            BiTrackerHelper.BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_BOOST -> {
                LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_BOOST
            }
            else -> null
        }
    }

    suspend fun getShopBasketLeftLocalNotification(value: BiTrackerHelper.BaseSourceValue): LocalPushNotificationEntity? {
        val type = getTypeByBuySourceValue(value) ?: return null
        return repository.get(type)
    }

    fun setShopLocalPushNotification(type: LocalPushNotificationEntity.Type, id: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The pending alarm is cancelled before the new row and alarm are set, so calling
            // again for a type starts the delay over.
            LocalPushNotificationHelper.cancelLocalPushNotificationFromAlertManager(type)
            repository.insert(type, id)
            scheduleShopAlarm(type)
        }
    }

    fun scheduleShopAlarm(type: LocalPushNotificationEntity.Type) {
        // All basket-left types share one delay key and all remind types another; any other type
        // returns without an alarm.
        val delayKey = when (type) {
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_SUB,
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_PACK,
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_BOOST -> {
                DelayHelper.DelayKey.LOCAL_PUSH_SHOP_BASKET_LEFT
            }
            LocalPushNotificationEntity.Type.SHOP_REMIND_SUB,
            LocalPushNotificationEntity.Type.SHOP_REMIND_PACK,
            LocalPushNotificationEntity.Type.SHOP_REMIND_BOOST -> {
                DelayHelper.DelayKey.LOCAL_PUSH_SHOP_REMIND
            }
            else -> return
        }
        LocalPushNotificationHelper.createLocalPushNotificationWithDelay(type, delayKey)
    }
}
