/*
 * Schedules and clears the shop's local notifications through LocalPushNotification. Basket-left
 * notifications take their type from the in-app product type. Shop reminders take theirs from the
 * account's subscription and stock. Both go through setShopLocalPushNotification, which removes
 * the entry of that type before setting a new one. removeShopLocalPushNotifications clears all six
 * shop types and passes its optional follow-up along with the last removal. The lookup helpers map
 * a purchase source back to a stored basket-left notification and tell whether a purchase came
 * from one of these pushes.
 */
package com.zenneto.helper.notification.push

import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.notification.localNotification.LocalPushNotification
import com.zenneto.data.notification.localNotification.LocalPushNotificationDao
import com.zenneto.network.TrackerHelper

object ShopLocalPushNotificationHelper {

    /**
     * Every shop type is cleared first, so a basket-left entry replaces pending reminders. A null
     * or unmatched product type leaves everything cleared.
     */
    fun setShopBasketLeftNotification(inappProductType : Int?, id : String?) {
        removeShopLocalPushNotifications {
            // Product types: 1 and 2 are subscriptions, 0 is a pack, 3 is a boost
            if (inappProductType == 2 || inappProductType == 1) {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_BASKET_LEFT_SUB, id = id)
            } else if (inappProductType == 0) {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_BASKET_LEFT_PACK, id = id)
            } else if (inappProductType == 3) {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_BASKET_LEFT_BOOST, id = id)
            }
        }
    }

    /**
     * Nothing is scheduled without a stored account. The checks run in order. No subscription,
     * with hasSub null counting as none, gives SUB. A subscriber with charmsStock_2 at 0 gets
     * PACK. With the boost module on and boostsStock 0 or null, the result is BOOST. Every other
     * case falls back to PACK.
     */
    fun setShopRemindNotification() {
        AccountDao.get()?.run {
            if (subscription?.hasSub != true) {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_REMIND_SUB, null)
            } else if (subscription?.charmsStock_2 == 0) {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_REMIND_PACK, null)
            } else if (ApplicationDao.isModuleBoostEnable() && (subscription?.boostsStock ?: 0) == 0) {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_REMIND_BOOST, null)
            } else {
                setShopLocalPushNotification(LocalPushNotification.Type.SHOP_REMIND_PACK, null)
            }
        }
    }

    fun removeShopLocalPushNotifications(performAfter: (() -> Unit)? = null) {
        val list = arrayListOf(
            LocalPushNotification.Type.SHOP_BASKET_LEFT_SUB,
            LocalPushNotification.Type.SHOP_BASKET_LEFT_PACK,
            LocalPushNotification.Type.SHOP_BASKET_LEFT_BOOST,
            LocalPushNotification.Type.SHOP_REMIND_SUB,
            LocalPushNotification.Type.SHOP_REMIND_PACK,
            LocalPushNotification.Type.SHOP_REMIND_BOOST
        )
        // The callback is handed only to the last of the six removals, SHOP_REMIND_BOOST. Every
        // earlier removal gets null.
        list.forEachIndexed { index, type ->
            LocalPushNotification.remove(type, performAfter.takeIf { index == list.lastIndex })
        }
    }

    /**
     * Returns null both when the source is not a basket-left push and when no entry of that type
     * is stored.
     */
    fun getShopBasketLeftLocalNotification(buySourceValue : TrackerHelper.BuySourceValue) : LocalPushNotification? {
        getTypeNameByBuySourceValue(buySourceValue)?.let {type ->
            LocalPushNotificationDao.get(type)?.let {
                return it
            }
        }
        return null
    }

    /**
     * Only the three basket-left sources map to a type name. Reminder sources map to null, so
     * getShopBasketLeftLocalNotification never returns a reminder entry.
     */
    fun getTypeNameByBuySourceValue(buySourceValue : TrackerHelper.BuySourceValue) : String? {
        return when (buySourceValue) {
            TrackerHelper.BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB -> LocalPushNotification.Type.SHOP_BASKET_LEFT_SUB.name
            TrackerHelper.BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_PACK -> LocalPushNotification.Type.SHOP_BASKET_LEFT_PACK.name
            TrackerHelper.BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_BOOST -> LocalPushNotification.Type.SHOP_BASKET_LEFT_BOOST.name
            else -> null
        }
    }

    /**
     * True only for purchases that came from neither a reminder push nor a basket-left push.
     */
    fun needFutureShopLocalPushNotification(buySourceValue : TrackerHelper.BuySourceValue) : Boolean {
        return !TrackerHelper.isBuySourceFromRemindPush(buySourceValue)
                && !TrackerHelper.isBuySourceFromBasketLeftPush(buySourceValue)
    }

    fun setShopLocalPushNotification(type: LocalPushNotification.Type, id : String?) {
        // set runs inside remove's callback, so it follows the removal of the same type.
        LocalPushNotification.remove(type) {
            LocalPushNotification.set(
                type,
                id
            )
        }
    }

}
