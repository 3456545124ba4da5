/*
 * Room table holding at most one scheduled local push per type, keyed by the Type entry name.
 */
package com.talravan.data.notification.localNotification

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per local push type (the Type name is the key); productId is the product a shop push
 * refers to, null for the other types.
 */
@Entity(tableName = "local_push_notification")
data class LocalPushNotificationEntity(
    @PrimaryKey
    val type: String,
    val productId: String?,
) {
    /**
     * Its ordinal is the alarm's request code (LocalPushNotificationHelper).
     */
    enum class Type {
        /**
         * Since ordinals are request codes, inserting or reordering entries changes the code of
         * every later type, and alarms set under the old codes no longer match.
         */
        CRM_PUSH_REG_GENDER,
        CRM_PUSH_REG_BIRTHDATE,
        CRM_PUSH_REG_PSEUDO,
        CRM_PUSH_REG_PICTURE,
        CRM_PUSH_REG_GEOLOC,
        CRM_PUSH_REG_EMAIL_PASSWORD,
        SHOP_BASKET_LEFT_SUB,
        SHOP_BASKET_LEFT_PACK,
        SHOP_BASKET_LEFT_BOOST,
        SHOP_REMIND_SUB,
        SHOP_REMIND_PACK,
        SHOP_REMIND_BOOST,
        BOOST_FINISH,
        REENGAGE_BY_PROFILE_FIELD,
        REENGAGE_BY_PROFILE_FIELD_EMPTY,
        DEBUG,
    }
}
