/*
 * Receives scheduled local push alarms: onReceive reads the push type from the intent extras and,
 * only while no activity is visible, shows a notification for it. setLocalPushNotification sends
 * each type to a builder for its group (registration, shop, re-engagement by profile field, boost
 * end). Each builder picks a random title and message pair from string arrays and passes it with
 * its index to PushNotificationHelper; only the registration builder schedules a follow-up.
 */
package com.talravan.helper.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.data.notification.localNotification.LocalPushNotificationEntity
import com.talravan.helper.DelayHelper
import com.talravan.helper.log.LogHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import java.util.Random

class LocalPushNotificationDelayBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {

        intent?.extras?.let { bundle ->
            val serializedType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and up use the typed overload; older versions cast, so a missing or
                // differently typed extra becomes null and is ignored.
                bundle.getSerializable("LOCAL_PUSH_TYPE", LocalPushNotificationEntity.Type::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("LOCAL_PUSH_TYPE") as? LocalPushNotificationEntity.Type
            }
            serializedType?.let { localPushType ->
                LogHelper.d("#localPush receive","localPushType:${localPushType.name} activityVisibility:${App.activityVisible}")

                // Nothing is shown while the app is in the foreground.
                if(!App.activityVisible) {
                    setLocalPushNotification(localPushType)
                }
            }
        }
    }

    fun setLocalPushNotification(localPushNotificationType: LocalPushNotificationEntity.Type) {
       // The first matching branch wins, so a type listed in several groups is handled by the
       // earliest; a type in no group and not BOOST_FINISH shows nothing.
       when {
           LocalPushNotificationHelper.listOfCRMPushRegistration.contains(localPushNotificationType) -> setLocalRegistrationPushNotification(localPushNotificationType)
           LocalPushNotificationHelper.listOfPushShop.contains(localPushNotificationType) -> setLocalShopPushNotification(localPushNotificationType)
           LocalPushNotificationHelper.listOfPushReengageByProfileField.contains(localPushNotificationType) -> setLocalReengageByProfileFieldPushNotification(localPushNotificationType)
           localPushNotificationType == LocalPushNotificationEntity.Type.BOOST_FINISH -> {
               val emoji = when {
                   // Below API P no emoji is added, so the message ends with a trailing space.
                   Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> ""
                   else -> "\uD83E\uDDEA"
               }

               PushNotificationHelper.createLocalPushNotification(localPushNotificationType, null, App.getString(R.string.boost_title), App.getString(R.string.boost_local_notification) + " " + emoji)
           }
       }
    }
    fun setLocalRegistrationPushNotification(localPushNotificationType: LocalPushNotificationEntity.Type) {
        // Title and message arrays are chosen by the same type in two steps; a type outside the
        // six registration steps returns before anything is shown.
        val titleStringsId: Int = when (localPushNotificationType) {
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_PICTURE -> R.array.crm_push_reg_picture_title
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_GENDER -> R.array.crm_push_reg_gender_title
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_BIRTHDATE -> R.array.crm_push_reg_birthdate_title
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_PSEUDO -> R.array.crm_push_reg_pseudo_title
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_GEOLOC -> R.array.crm_push_reg_geoloc_title
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_EMAIL_PASSWORD -> R.array.crm_push_reg_email_password_title
            else -> return
        }
        val contentStringsId: Int = when (localPushNotificationType) {
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_PICTURE -> R.array.crm_push_reg_picture_message
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_GENDER -> R.array.crm_push_reg_gender_message
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_BIRTHDATE -> R.array.crm_push_reg_birthdate_message
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_PSEUDO -> R.array.crm_push_reg_pseudo_message
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_GEOLOC -> R.array.crm_push_reg_geoloc_message
            LocalPushNotificationEntity.Type.CRM_PUSH_REG_EMAIL_PASSWORD -> R.array.crm_push_reg_email_password_message
            else -> return
        }
        val titleStrings = App.getStringArray(titleStringsId)
        val contentStrings = App.getStringArray(contentStringsId)
        val random = Random()
        // The index is drawn from the title array and also used for the message array, so both
        // arrays must be at least as long, and an empty title array makes nextInt throw. With 3
        // titles the index is 0, 1 or 2.
        val index = random.nextInt(titleStrings.size)

        PushNotificationHelper.createLocalPushNotification(localPushNotificationType, index, titleStrings[index], contentStrings[index])

        // After a registration push is shown, the next reminder is scheduled for the same step:
        // the registration cannot move on while no activity is visible.
        LocalPushNotificationHelper.createLocalPushNotificationWithDelay(localPushNotificationType, DelayHelper.DelayKey.LOCAL_PUSH_REGISTRATION_AFTER_CLOSE)
    }
    /**
     * The basket-left and remind variants of each product share one pair of arrays; unlike
     * registration, no follow-up push is scheduled here.
     */
    fun setLocalShopPushNotification(localPushNotificationType: LocalPushNotificationEntity.Type) {
        val titleStringsId: Int = when (localPushNotificationType) {
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_SUB, LocalPushNotificationEntity.Type.SHOP_REMIND_SUB -> R.array.shop_push_sub_title
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_PACK, LocalPushNotificationEntity.Type.SHOP_REMIND_PACK -> R.array.shop_push_pack_title
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_BOOST, LocalPushNotificationEntity.Type.SHOP_REMIND_BOOST -> R.array.shop_push_boost_title
            else -> return
        }
        val contentStringsId: Int = when (localPushNotificationType) {
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_SUB, LocalPushNotificationEntity.Type.SHOP_REMIND_SUB -> R.array.shop_push_sub_message
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_PACK, LocalPushNotificationEntity.Type.SHOP_REMIND_PACK -> R.array.shop_push_pack_message
            LocalPushNotificationEntity.Type.SHOP_BASKET_LEFT_BOOST, LocalPushNotificationEntity.Type.SHOP_REMIND_BOOST -> R.array.shop_push_boost_message
            else -> return
        }
        val titleStrings = App.getStringArray(titleStringsId)
        val contentStrings = App.getStringArray(contentStringsId)
        val random = Random()
        val index = random.nextInt(titleStrings.size)

        PushNotificationHelper.createLocalPushNotification(localPushNotificationType, index, titleStrings[index], contentStrings[index])
    }

    /**
     * The field value chosen for the push (ReengageByProfileFieldPushNotificationHelper) replaces
     * "%s" in the texts; the EMPTY type has none.
     */
    fun setLocalReengageByProfileFieldPushNotification(localPushNotificationType: LocalPushNotificationEntity.Type) {
        val value = SharedPreferencesHelper.get().getString(Preference.REENGAGE_BY_PROFILE_FIELD_VALUE.key, null)
        // Only REENGAGE_BY_PROFILE_FIELD with a stored value uses the main arrays; a missing value
        // or any other type uses the EMPTY arrays.
        val (titleStringsId, contentStringsId) = when {
            localPushNotificationType == LocalPushNotificationEntity.Type.REENGAGE_BY_PROFILE_FIELD && value != null ->
                R.array.push_reengage_by_profile_field_title to R.array.push_reengage_by_profile_field
            else -> R.array.push_reengage_by_profile_field_empty_title to R.array.push_reengage_by_profile_field_empty
        }
        // A null value is passed as an empty string, so the texts can still be built.
        val titleStrings = App.getStringArrayWithValue(titleStringsId, value.orEmpty())
        val contentStrings = App.getStringArrayWithValue(contentStringsId, value.orEmpty())
        val index = Random().nextInt(titleStrings.size)

        PushNotificationHelper.createLocalPushNotification(localPushNotificationType, index, titleStrings[index], contentStrings[index])
    }
}
