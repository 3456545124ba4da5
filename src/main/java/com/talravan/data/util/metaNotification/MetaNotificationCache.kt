/*
 * Keeps at most one meta notification in memory, shared between threads without locking.
 */
package com.talravan.data.util.metaNotification

object MetaNotificationCache {
    /**
     * Volatile makes each set or clear visible to other threads; the field is public, so get and
     * set are plain wrappers.
     */
    @JvmField
    @Volatile
    var metaNotification: MetaNotificationEntity? = null

    fun get(): MetaNotificationEntity? {
        return metaNotification
    }

    fun set(metaNotification: MetaNotificationEntity?) {
        this.metaNotification = metaNotification
    }

    fun clear() {
        metaNotification = null
    }
}
