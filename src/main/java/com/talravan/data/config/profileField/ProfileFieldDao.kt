package com.talravan.data.config.profileField

import androidx.room.Dao
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ProfileFieldDao {

    /**
     * Config
     */
    protected abstract suspend fun getConfigInternal(): ProfileFieldConfigEntity?

    suspend fun getConfig() = safeRoomRead(null) {
        getConfigInternal()
    }

    protected abstract suspend fun upsertConfigInternal(entity: ProfileFieldConfigEntity)

    /**
     * ProfileField listing
     */
    protected abstract suspend fun getAllInternal(): List<ProfileFieldEntity>

    /**
     * A failed read yields an empty list, indistinguishable from having no stored fields.
     */
    suspend fun getAll() = safeRoomRead(emptyList()) {
        getAllInternal()
    }

    protected abstract suspend fun getByIdsInternal(ids: List<String>): List<ProfileFieldEntity>

    suspend fun getByIds(ids: List<String>) = safeRoomRead(emptyList()) {
        getByIdsInternal(ids)
    }

    protected abstract suspend fun getInternal(id: String): ProfileFieldEntity?

    suspend fun get(id: String) = safeRoomRead(null) {
        getInternal(id)
    }

    protected abstract suspend fun deleteConfigInternal()

    suspend fun deleteConfig() = safeRoomWrite {
        deleteConfigInternal()
    }

    protected abstract suspend fun upsertInternal(data: List<ProfileFieldEntity>)

    /**
     * Replaces the stored config and all its profile fields.
     */
    open suspend fun saveFullConfigTransaction(
        entity: ProfileFieldConfigEntity,
        data: List<ProfileFieldEntity>,
    ) {
        // Clearing the config first means the following upsert writes the only config row present.
        deleteConfigInternal()
        upsertConfigInternal(entity)
        upsertInternal(data)
    }

    /**
     * Routes the replace through safeRoomWrite, so failures go through its handling instead of
     * reaching the caller directly.
     */
    suspend fun saveFullConfig(
        entity: ProfileFieldConfigEntity,
        data: List<ProfileFieldEntity>,
    ) = safeRoomWrite {
        saveFullConfigTransaction(entity, data)
    }

}
