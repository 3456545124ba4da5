/*
 * Schedules and cancels delayed local notifications through AlarmManager, with one broadcast
 * PendingIntent per notification type keyed by that type's ordinal. Creating an alarm first checks
 * the stored push settings: shop types follow the commercial category, registration reminder types
 * are always allowed, and every other type follows the other category. Missing settings count as
 * accepted. getRegistrationActualCRMKey picks the next registration reminder from how far the
 * stored registration has got. Cancelling rebuilds the same intent and request code so that
 * AlarmManager matches the alarm that was set earlier.
 */
package com.zenneto.helper.notification.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenneto.AumApp
import com.zenneto.data.notification.localNotification.LocalPushNotification
import com.zenneto.data.notification.pushSettings.PushSettingsDao
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.helper.DelayHelper
import com.zenneto.helper.IntentHelper
import com.zenneto.helper.location.LocationHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import java.util.Calendar

object LocalPushNotificationHelper {
    /**
     * Registration reminder types, which hasUserAcceptPushType accepts whatever the push settings
     * say.
     */
    val listOfCRMPushRegistration = arrayListOf(
        LocalPushNotification.Type.CRM_PUSH_REG_GENDER,
        LocalPushNotification.Type.CRM_PUSH_REG_BIRTHDATE,
        LocalPushNotification.Type.CRM_PUSH_REG_PSEUDO,
        LocalPushNotification.Type.CRM_PUSH_REG_PICTURE,
        LocalPushNotification.Type.CRM_PUSH_REG_GEOLOC,
        LocalPushNotification.Type.CRM_PUSH_REG_EMAIL_PASSWORD
    )

    /**
     * Shop types, which are allowed or blocked by the COMMERCIAL_OFFER category setting.
     */
    val listOfPushShop = arrayListOf(
        LocalPushNotification.Type.SHOP_BASKET_LEFT_SUB,
        LocalPushNotification.Type.SHOP_BASKET_LEFT_PACK,
        LocalPushNotification.Type.SHOP_BASKET_LEFT_BOOST,
        LocalPushNotification.Type.SHOP_REMIND_SUB,
        LocalPushNotification.Type.SHOP_REMIND_PACK,
        LocalPushNotification.Type.SHOP_REMIND_BOOST
    )

    /**
     * Checks run from the furthest step backwards, so the first match wins; for example, a
     * registration with gender and birthdate but no pseudo and no pictures returns
     * CRM_PUSH_REG_PSEUDO. The result is null only when no registration is stored.
     */
    fun getRegistrationActualCRMKey(): LocalPushNotification.Type? {
        val registration = RegistrationDao.get()

        return when {
            registration?.geolocPassed == true -> LocalPushNotification.Type.CRM_PUSH_REG_EMAIL_PASSWORD
            // Once pictures exist, the geoloc reminder is chosen only while no location is known;
            // otherwise it moves on to email and password.
            !registration?.pictures.isNullOrEmpty() -> {
                if (LocationHelper.location == null) {
                    LocalPushNotification.Type.CRM_PUSH_REG_GEOLOC
                } else {
                    LocalPushNotification.Type.CRM_PUSH_REG_EMAIL_PASSWORD
                }
            }
            registration?.pseudo != null -> LocalPushNotification.Type.CRM_PUSH_REG_PICTURE
            registration?.birthdate != null -> LocalPushNotification.Type.CRM_PUSH_REG_PSEUDO
            registration?.gender != null -> LocalPushNotification.Type.CRM_PUSH_REG_BIRTHDATE
            registration != null -> LocalPushNotification.Type.CRM_PUSH_REG_GENDER
            else -> null
        }
    }

    fun createLocalPushNotificationWithDelay(localPushNotificationType: LocalPushNotification.Type, delayKey: DelayHelper.DelayKey) {
        // A refused type schedules nothing, and any alarm already set for that type is left in
        // place.
        if (!hasUserAcceptPushType(localPushNotificationType)) {
            LogHelper.d("#localPush create", "User doesn't accept type : ${localPushNotificationType.name}")
            return
        }
        LogHelper.d("#localPush create", "localPushType:${localPushNotificationType.name}")
        // The as? cast gives null if the service is not an AlarmManager, and then the set call
        // below does nothing.
        val alarmManager = AumApp.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        val intent = Intent(AumApp.context, LocalPushNotificationDelayBroadcastReceiver::class.java)
            .putExtra("LOCAL_PUSH_TYPE", localPushNotificationType)
        // Request code is the type's ordinal, so each type has its own pending intent.
        // Creating again with FLAG_UPDATE_CURRENT replaces the alarm for the same type instead of
        // adding one.
        val pendingIntent = PendingIntent.getBroadcast(AumApp.context, localPushNotificationType.ordinal, intent, IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))

        // Trigger time is now plus the delay in seconds; for example, a delay of 3600 fires one
        // hour from now on the wall clock.
        val calendar = Calendar.getInstance().also {
            it.add(Calendar.SECOND, DelayHelper.getDelayInSecond(delayKey))
        }

        // RTC_WAKEUP wakes the device at that time, and set is not an exact alarm, so delivery may
        // come later.
        alarmManager?.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
    }

    fun hasUserAcceptPushType(localPushNotificationType: LocalPushNotification.Type): Boolean {
        return when (localPushNotificationType) {
            in listOfPushShop -> {
                // commercial notifications are active by default
                PushSettingsDao.get()?.isPushNotificationCategoryActivated(NotificationHelper.PushNotificationCategory.COMMERCIAL_OFFER.category) ?: true
            }
            in listOfCRMPushRegistration -> {
                true
            }
            else -> {
                // OTHER notifications are active by default
                PushSettingsDao.get()?.isPushNotificationCategoryActivated(NotificationHelper.PushNotificationCategory.OTHER.category) ?: true
            }
        }
    }

    /**
     * Must use the same receiver, request code and flags as createLocalPushNotificationWithDelay,
     * or cancel will not match the scheduled alarm.
     */
    fun cancelLocalPushNotificationFromAlertManager(localPushNotificationType: LocalPushNotification.Type) {
        LogHelper.d("#localPush remove", "localPushType:${localPushNotificationType.name}")
        val alarmManager = AumApp.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        val intent = Intent(AumApp.context, LocalPushNotificationDelayBroadcastReceiver::class.java)
            .putExtra("LOCAL_PUSH_TYPE", localPushNotificationType)
        val pendingIntent = PendingIntent.getBroadcast(AumApp.context, localPushNotificationType.ordinal, intent, IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))

        alarmManager?.cancel(pendingIntent)
    }

   fun cancelAll(){
        // Runs over every type, including those never scheduled; cancelling an alarm that was
        // never set has no effect.
        LocalPushNotification.Type.values().forEach {
            cancelLocalPushNotificationFromAlertManager(it)
        }
    }
}
