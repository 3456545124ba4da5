/*
 * Schedules, cancels and describes delayed local push notifications, each keyed by a Type value.
 * Scheduling first checks the user's push settings, then sets an RTC_WAKEUP alarm that broadcasts
 * the type to LocalPushNotificationDelayBroadcastReceiver. Cancelling rebuilds an equivalent
 * PendingIntent so AlarmManager can match it. Because the request code is the type's ordinal, each
 * type holds at most one pending alarm, and scheduling a type again replaces its earlier alarm.
 * The internal helpers map a type to a PushNotifType, a REDIRECT extra and any type-specific
 * extras on a given Intent.
 */
package com.talravan.helper.notification.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.Constants.Redirect
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity.Type
import com.talravan.data.notification.pushSettings.PushSettingsRepository
import com.talravan.data.registration.RegistrationEntity
import com.talravan.helper.DebugFeature.NOTIFICATION
import com.talravan.helper.DelayHelper
import com.talravan.helper.DelayHelper.DelayKey
import com.talravan.helper.IntentHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.notification.NotificationHelper.PushNotificationCategory
import com.talravan.helper.notification.push.PushNotificationHelper.PushNotifType
import com.talravan.helper.preferences.SharedPreferencesHelper
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LocalPushNotificationHelper {

    /**
     * The registration-step reminder types, cancelled together by
     * cancelRegistrationCRMPushNotifications.
     */
    val listOfCRMPushRegistration = arrayListOf(
        Type.CRM_PUSH_REG_GENDER,
        Type.CRM_PUSH_REG_BIRTHDATE,
        Type.CRM_PUSH_REG_PSEUDO,
        Type.CRM_PUSH_REG_PICTURE,
        Type.CRM_PUSH_REG_GEOLOC,
        Type.CRM_PUSH_REG_EMAIL_PASSWORD
    )

    /**
     * The when branches below list these shop types again by hand, so editing this list alone does
     * not change those mappings.
     */
    val listOfPushShop = arrayListOf(
        Type.SHOP_BASKET_LEFT_SUB,
        Type.SHOP_BASKET_LEFT_PACK,
        Type.SHOP_BASKET_LEFT_BOOST,
        Type.SHOP_REMIND_SUB,
        Type.SHOP_REMIND_PACK,
        Type.SHOP_REMIND_BOOST
    )

    val listOfPushReengageByProfileField = arrayListOf(
        Type.REENGAGE_BY_PROFILE_FIELD,
        Type.REENGAGE_BY_PROFILE_FIELD_EMPTY
    )

    /**
     * Picks the reminder for the next unfinished registration step by checking the latest step
     * first, so the furthest completed field decides. For example, a set pseudo with no pictures
     * gives PICTURE, and a null entity gives null. Pictures with no known location give GEOLOC,
     * otherwise EMAIL_PASSWORD, and geolocPassed jumps straight to EMAIL_PASSWORD.
     */
    fun getRegistrationActualCRMKey(registrationEntity: RegistrationEntity?): Type? {
        return when {
            registrationEntity?.geolocPassed == true -> Type.CRM_PUSH_REG_EMAIL_PASSWORD
            registrationEntity?.pictures.isNullOrEmpty().not() -> {
                if (LocationHelper.getLocation() == null) Type.CRM_PUSH_REG_GEOLOC
                else Type.CRM_PUSH_REG_EMAIL_PASSWORD
            }
            registrationEntity?.pseudo != null -> Type.CRM_PUSH_REG_PICTURE
            registrationEntity?.birthdate != null -> Type.CRM_PUSH_REG_PSEUDO
            registrationEntity?.gender != null -> Type.CRM_PUSH_REG_BIRTHDATE
            registrationEntity != null -> Type.CRM_PUSH_REG_GENDER
            else -> null
        }
    }

    /**
     * Lets callers that cannot suspend schedule an alarm by launching on a new IO scope. The job
     * is not kept, so it cannot be awaited or cancelled.
     */
    fun createLocalPushNotificationWithDelay(type: Type, delayKey: DelayKey) {
        CoroutineScope(Dispatchers.IO).launch {
            scheduleLocalPushNotificationWithDelay(type, delayKey)
        }
    }

    suspend fun scheduleLocalPushNotificationWithDelay(type: Type, delayKey: DelayKey) {
        //check if user activated this push type
        if (hasUserAcceptPushType(type).not()) {
            NOTIFICATION.debug("localPush", "User doesn't accept type : ${type.name}")
            return
        }
        NOTIFICATION.debug("localPush", "create: localPushType:${type.name} delay:${DelayHelper.getDelayInSecond(delayKey)}")
        // If the service is unavailable, the safe call below skips scheduling without any error.
        val alarmManager =  App.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val intent = Intent(App.context, LocalPushNotificationDelayBroadcastReceiver::class.java)
            .putExtra("LOCAL_PUSH_TYPE", type)
        // Matching uses the receiver component and the ordinal request code, not the extras. A
        // second call for the same type therefore updates this PendingIntent, and its alarm
        // replaces the earlier one. Reordering the enum shifts the codes, so alarms already set
        // could no longer be matched by cancel.
        val pi = PendingIntent.getBroadcast(
            App.context,
            type.ordinal,
            intent,
            IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        val c = Calendar.getInstance()
        // Fire time is wall-clock now plus the delay, so a 3600-second delay set at 10:00 fires at
        // 11:00.
        c.add(Calendar.SECOND, DelayHelper.getDelayInSecond(delayKey))
        alarmManager?.set(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)
    }

    /**
     * Registration reminders are always allowed. Shop types follow the commercial-offer category,
     * and every other type follows the OTHER category. Null settings count as accepted.
     */
    suspend fun hasUserAcceptPushType(type: Type): Boolean {
        //missing push settings count as accepted
        return when (type) {
            Type.CRM_PUSH_REG_GENDER,
            Type.CRM_PUSH_REG_BIRTHDATE,
            Type.CRM_PUSH_REG_PSEUDO,
            Type.CRM_PUSH_REG_PICTURE,
            Type.CRM_PUSH_REG_GEOLOC,
            Type.CRM_PUSH_REG_EMAIL_PASSWORD
            -> return true
            Type.SHOP_BASKET_LEFT_SUB,
            Type.SHOP_BASKET_LEFT_PACK,
            Type.SHOP_BASKET_LEFT_BOOST,
            Type.SHOP_REMIND_SUB,
            Type.SHOP_REMIND_PACK,
            Type.SHOP_REMIND_BOOST
            ->{
                getPushSettings()?.isPushNotificationCategoryActivated(PushNotificationCategory.COMMERCIAL_OFFER.category) ?: true
            }
            else -> getPushSettings()?.isPushNotificationCategoryActivated(PushNotificationCategory.OTHER.category) ?: true
        }
    }

    /**
     * Reads the settings through the repository on each call; nothing is cached here.
     */
    suspend fun getPushSettings() = PushSettingsRepository.getPushSettingsRepository(App.context).get()

    /**
     * The PendingIntent must match the one built when scheduling (same receiver, ordinal request
     * code and flags), or cancel finds no alarm.
     */
    fun cancelLocalPushNotificationFromAlertManager(type: Type) {
        NOTIFICATION.debug("localPush", "cancel: localPushType:${type.name}")
        val alarmManager =  App.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val intent = Intent(App.context, LocalPushNotificationDelayBroadcastReceiver::class.java)
            .putExtra("LOCAL_PUSH_TYPE", type)
        val pi = PendingIntent.getBroadcast(
            App.context,
            type.ordinal,
            intent,
            IntentHelper.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        alarmManager?.cancel(pi)
    }

    /**
     * Loops over every Type, including types never scheduled.
     */
    fun cancelAll() {
        for (type in Type.entries) {
            cancelLocalPushNotificationFromAlertManager(type)
        }
    }

    fun cancelRegistrationCRMPushNotifications() {
        for (type in listOfCRMPushRegistration) {
            cancelLocalPushNotificationFromAlertManager(type)
        }
    }
    /**
     * Only the six shop types and BOOST_FINISH get dedicated categories; every other type,
     * including the registration reminders, falls to OTHER_LOCAL.
     */
    internal fun getNotificationTypeFromKey(type: Type) : PushNotifType {
        return when(type) {
            Type.SHOP_BASKET_LEFT_SUB,
            Type.SHOP_BASKET_LEFT_PACK,
            Type.SHOP_BASKET_LEFT_BOOST,
            Type.SHOP_REMIND_SUB,
            Type.SHOP_REMIND_PACK,
            Type.SHOP_REMIND_BOOST
            -> PushNotifType.SHOP_LOCAL
            Type.BOOST_FINISH-> PushNotifType.BOOST_LOCAL
            else -> PushNotifType.OTHER_LOCAL
        }
    }

    /**
     * Types without their own branch, such as the registration reminders and BOOST_FINISH,
     * redirect to HOME.
     */
    internal fun addLocalRedirectionPathIntent(type: Type, intent: Intent) {
        val redirect = when (type) {
            Type.SHOP_BASKET_LEFT_SUB,
            -> Redirect.SHOP_BASKET_LEFT_SUB

            Type.SHOP_BASKET_LEFT_PACK,
            -> Redirect.SHOP_BASKET_LEFT_PACK

            Type.SHOP_BASKET_LEFT_BOOST,
            -> Redirect.SHOP_BASKET_LEFT_BOOST


            Type.SHOP_REMIND_SUB,
            -> Redirect.SHOP_REMIND_SUB

            Type.SHOP_REMIND_PACK,
            -> Redirect.SHOP_REMIND_PACK

            Type.SHOP_REMIND_BOOST,
            -> Redirect.SHOP_REMIND_BOOST

            Type.REENGAGE_BY_PROFILE_FIELD
            -> Redirect.HOME_MAGIC_SEARCH_BY_REENGAGE_BY_PROFILE_FIELD

            Type.REENGAGE_BY_PROFILE_FIELD_EMPTY
            -> Redirect.PROFILE_EDITION_BY_PUSH_REENGAGE_BY_PROFILE_FIELD
            else -> Redirect.HOME
        }
        intent.putExtra("REDIRECT", redirect)
    }

    /**
     * Only REENGAGE_BY_PROFILE_FIELD gets an extra: the stored preference value as
     * MAGIC_SEARCH_QUERY, which is null when nothing is stored.
     */
    internal fun addSpecificExtraToIntent(type: Type, intent: Intent) {
        when (type) {
            Type.REENGAGE_BY_PROFILE_FIELD -> {
                intent.putExtra(
                    "MAGIC_SEARCH_QUERY",
                    SharedPreferencesHelper.get().getString(Preference.REENGAGE_BY_PROFILE_FIELD_VALUE.key, null)
                )
            }
            else -> Unit
        }
    }
}
