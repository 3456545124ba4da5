/*
 * Static accessors for a LocalPushNotification's type; set takes only non-null strings, while get
 * may return null.
 */
package com.zenneto.data.notification.localNotification

internal object LocalPushNotificationTypeField {
    @JvmStatic
    fun get(`object`: LocalPushNotification): String? {
        return `object`.type
    }

    @JvmStatic
    fun set(`object`: LocalPushNotification, value: String) {
        `object`.type = value
    }
}
