package com.talravan.data.util.metaNotification

import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

abstract class MetaNotificationDao {

    abstract suspend fun getInternal(): MetaNotificationEntity?

    abstract suspend fun upsertInternal(entity: MetaNotificationEntity)

    abstract suspend fun deleteInternal()

    /**
     * Returns null instead of throwing when the read fails, same as when no row exists.
     */
    suspend fun get(): MetaNotificationEntity? = safeRoomRead(default = null) {
        getInternal()
    }

    /**
     * Callers go through these wrappers so write failures are handled by safeRoomWrite, not the
     * raw abstract methods.
     */
    suspend fun upsert(entity: MetaNotificationEntity) = safeRoomWrite {
        upsertInternal(entity)
    }

    suspend fun delete() = safeRoomWrite {
        deleteInternal()
    }
}
