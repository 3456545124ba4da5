/*
 * Reads and writes LocalPushNotification.type through static accessors, behaving exactly like
 * LocalPushNotificationTypeField.
 */
package com.zenneto.data.notification.localNotification

internal object LocalPushNotificationTypePrimaryKey {
    @JvmStatic
    fun get(`object`: LocalPushNotification): String? {
        return `object`.type
    }

    @JvmStatic
    fun set(`object`: LocalPushNotification, value: String) {
        `object`.type = value
    }
}
