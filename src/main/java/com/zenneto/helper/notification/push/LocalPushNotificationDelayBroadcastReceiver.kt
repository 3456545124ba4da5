package com.zenneto.helper.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.notification.localNotification.LocalPushNotification
import com.zenneto.helper.DelayHelper
import com.zenneto.helper.log.LogHelper
import java.util.Random

class LocalPushNotificationDelayBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {

        intent?.extras?.let { bundle ->
            val serializedType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 the typed getSerializable overload is used; older versions use
                // the deprecated one with a safe cast, so a wrong type yields null and nothing is
                // shown.
                bundle.getSerializable("LOCAL_PUSH_TYPE", LocalPushNotification.Type::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("LOCAL_PUSH_TYPE") as? LocalPushNotification.Type
            }
            serializedType?.let { localPushType ->
                LogHelper.d("#localPush receive","localPushType:${localPushType.name} activityVisibility:${AumApp.activityVisible}")

                // Local pushes are only shown while no activity is visible; otherwise the alarm is
                // dropped, not deferred.
                if(!AumApp.activityVisible) {
                    setLocalPushNotification(localPushType)
                }
            }
        }
    }

    fun setLocalPushNotification(localPushNotificationType: LocalPushNotification.Type) {
       // Registration types are checked before shop types; a type in neither list other than
       // BOOST_FINISH produces no notification.
       when {
           LocalPushNotificationHelper.listOfCRMPushRegistration.contains(localPushNotificationType) -> setLocalRegistrationPushNotification(localPushNotificationType)
           LocalPushNotificationHelper.listOfPushShop.contains(localPushNotificationType) -> setLocalShopPushNotification(localPushNotificationType)
           localPushNotificationType == LocalPushNotification.Type.BOOST_FINISH -> {
               val emoji = when {
                   // Below Android 9 the emoji is left out, so the message ends with a trailing
                   // space.
                   Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> ""
                   else -> "\uD83E\uDDEA"
               }

               PushNotificationHelper.createLocalPushNotification(localPushNotificationType, null, AumApp.getString(R.string.boost_title), AumApp.getString(R.string.boost_local_notification) + " " + emoji)
           }
       }
    }
    fun setLocalRegistrationPushNotification(localPushNotificationType: LocalPushNotification.Type) {
        // Types without a string array return early here, so no notification is created and no
        // reminder rescheduled.
        val titleStringsId: Int = when (localPushNotificationType) {
            LocalPushNotification.Type.CRM_PUSH_REG_PICTURE -> R.array.crm_push_reg_picture_title
            LocalPushNotification.Type.CRM_PUSH_REG_GENDER -> R.array.crm_push_reg_gender_title
            LocalPushNotification.Type.CRM_PUSH_REG_BIRTHDATE -> R.array.crm_push_reg_birthdate_title
            LocalPushNotification.Type.CRM_PUSH_REG_PSEUDO -> R.array.crm_push_reg_pseudo_title
            LocalPushNotification.Type.CRM_PUSH_REG_GEOLOC -> R.array.crm_push_reg_geoloc_title
            LocalPushNotification.Type.CRM_PUSH_REG_EMAIL_PASSWORD -> R.array.crm_push_reg_email_password_title
            else -> return
        }
        val contentStringsId: Int = when (localPushNotificationType) {
            LocalPushNotification.Type.CRM_PUSH_REG_PICTURE -> R.array.crm_push_reg_picture_message
            LocalPushNotification.Type.CRM_PUSH_REG_GENDER -> R.array.crm_push_reg_gender_message
            LocalPushNotification.Type.CRM_PUSH_REG_BIRTHDATE -> R.array.crm_push_reg_birthdate_message
            LocalPushNotification.Type.CRM_PUSH_REG_PSEUDO -> R.array.crm_push_reg_pseudo_message
            LocalPushNotification.Type.CRM_PUSH_REG_GEOLOC -> R.array.crm_push_reg_geoloc_message
            LocalPushNotification.Type.CRM_PUSH_REG_EMAIL_PASSWORD -> R.array.crm_push_reg_email_password_message
            else -> return
        }
        val titleStrings = AumApp.getStringArray(titleStringsId)
        val contentStrings = AumApp.getStringArray(contentStringsId)
        val random = Random()
        // Title and message arrays are indexed together, so both must have the same length;
        // nextInt throws if the title array is empty.
        val index = random.nextInt(titleStrings.size)

        // The chosen index is passed along with the texts so the variant shown can be identified.
        PushNotificationHelper.createLocalPushNotification(localPushNotificationType, index, titleStrings[index], contentStrings[index])

        with(LocalPushNotificationHelper) {
            // After a registration push is shown, the next reminder is scheduled for the current
            // CRM key; nothing is rescheduled when that key is null.
            LocalPushNotificationHelper.registrationActualCRMKey?.createLocalPushNotificationWithDelay(DelayHelper.DelayKey.LOCAL_PUSH_REGISTRATION_REMINDER)
        }
    }
    fun setLocalShopPushNotification(localPushNotificationType: LocalPushNotification.Type) {
        val titleStringsId: Int = when (localPushNotificationType) {
            LocalPushNotification.Type.SHOP_BASKET_LEFT_SUB, LocalPushNotification.Type.SHOP_REMIND_SUB -> R.array.shop_push_sub_title
            LocalPushNotification.Type.SHOP_BASKET_LEFT_PACK, LocalPushNotification.Type.SHOP_REMIND_PACK -> R.array.shop_push_pack_title
            LocalPushNotification.Type.SHOP_BASKET_LEFT_BOOST, LocalPushNotification.Type.SHOP_REMIND_BOOST -> R.array.shop_push_boost_title
            else -> return
        }
        val contentStringsId: Int = when (localPushNotificationType) {
            LocalPushNotification.Type.SHOP_BASKET_LEFT_SUB, LocalPushNotification.Type.SHOP_REMIND_SUB -> R.array.shop_push_sub_message
            LocalPushNotification.Type.SHOP_BASKET_LEFT_PACK, LocalPushNotification.Type.SHOP_REMIND_PACK -> R.array.shop_push_pack_message
            LocalPushNotification.Type.SHOP_BASKET_LEFT_BOOST, LocalPushNotification.Type.SHOP_REMIND_BOOST -> R.array.shop_push_boost_message
            else -> return
        }
        val titleStrings = AumApp.getStringArray(titleStringsId)
        val contentStrings = AumApp.getStringArray(contentStringsId)
        val random = Random()
        // As with registration pushes, the title and message arrays must match in length and must
        // not be empty.
        val index = random.nextInt(titleStrings.size)

        PushNotificationHelper.createLocalPushNotification(localPushNotificationType, index, titleStrings[index], contentStrings[index])
    }
}
