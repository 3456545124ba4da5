/*
 * Static accessors that read and write a LocalPushNotification's productId, exposed to Java
 * callers through @JvmStatic.
 */
package com.zenneto.data.notification.localNotification

internal object LocalPushNotificationProductIdField {
    @JvmStatic
    fun get(`object`: LocalPushNotification): String? {
        return `object`.productId
    }

    @JvmStatic
    fun set(`object`: LocalPushNotification, value: String) {
        `object`.productId = value
    }
}
