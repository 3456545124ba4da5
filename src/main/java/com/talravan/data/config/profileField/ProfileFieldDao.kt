/*
 * Room data access for the profile_field_config row and the profile_field table. Each public
 * method wraps a protected Room query in safeRoomRead or safeRoomWrite, and reads hand those
 * wrappers a fallback: null for single rows, an empty list for listings. Writes go through
 * saveFullConfig, which runs the transactional delete-then-upsert sequence so the config and its
 * fields are stored together.
 */
package com.talravan.data.config.profileField

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class ProfileFieldDao {

    /**
     * Config
     */
    @Query("SELECT * FROM profile_field_config LIMIT 1")
    protected abstract suspend fun getConfigInternal(): ProfileFieldConfigEntity?

    suspend fun getConfig() = safeRoomRead(null) {
        getConfigInternal()
    }

    @Upsert
    protected abstract suspend fun upsertConfigInternal(config: ProfileFieldConfigEntity)

    /**
     * ProfileField listing
     */
    @Query("SELECT * FROM profile_field")
    protected abstract suspend fun getAllInternal(): List<ProfileFieldEntity>

    suspend fun getAll() = safeRoomRead(emptyList()) {
        getAllInternal()
    }

    /**
     * Room expands the list into one bind parameter per id; ids with no stored row are simply
     * missing from the result.
     */
    @Query("SELECT * FROM profile_field WHERE id IN (:ids)")
    protected abstract suspend fun getByIdsInternal(ids: List<String>): List<ProfileFieldEntity>

    suspend fun getByIds(ids: List<String>) = safeRoomRead(emptyList()) {
        getByIdsInternal(ids)
    }

    /**
     * LIMIT 1 caps the result at one row, and a missing id yields null.
     */
    @Query("SELECT * FROM profile_field WHERE id = :id LIMIT 1")
    protected abstract suspend fun getInternal(id: String?): ProfileFieldEntity?

    suspend fun get(id: String) = safeRoomRead(null) {
        getInternal(id)
    }

    @Query("DELETE FROM profile_field_config")
    protected abstract suspend fun deleteConfigInternal()

    suspend fun deleteConfig() = safeRoomWrite {
        deleteConfigInternal()
    }

    @Upsert
    protected abstract suspend fun upsertInternal(items: List<ProfileFieldEntity>)

    /**
     * Replaces the stored config and all its profile fields.
     */
    @Transaction
    open suspend fun saveFullConfigTransaction(
        config: ProfileFieldConfigEntity,
        profileFields: List<ProfileFieldEntity>,
    ) {
        // Deleting first clears any config row whatever its key, so only the new config row is
        // left after the upsert.
        deleteConfigInternal()
        upsertConfigInternal(config)
        // Field rows are upserted by id, and this sequence deletes none of them.
        upsertInternal(profileFields)
    }

    suspend fun saveFullConfig(
        profileFieldConfig: ProfileFieldConfigEntity,
        profileFields: List<ProfileFieldEntity>,
    ) = safeRoomWrite {
        // Calling the @Transaction function inside safeRoomWrite makes all three steps commit or
        // roll back as one.
        saveFullConfigTransaction(profileFieldConfig, profileFields)
    }

}
