/*
 * Room DAO for the magic_search_generator_profile_criteria table, keyed by id. Room generates the
 * abstract *Internal queries. Each public method wraps one of these queries in safeRoomWrite or
 * safeRoomRead, and the read wrappers receive null or an empty list as their default value.
 */
package com.talravan.data.search

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class MagicSearchGeneratorProfileCriteriaDao {
    /**
     * Room's upsert inserts the entity or, when a row with its id already exists, updates that
     * row.
     */
    @Upsert
    abstract suspend fun upsertInternal(entity: MagicSearchGeneratorProfileCriteriaEntity)

    @Query("SELECT * FROM magic_search_generator_profile_criteria WHERE id = :id LIMIT 1")
    abstract suspend fun getInternal(id: String): MagicSearchGeneratorProfileCriteriaEntity?

    @Query("SELECT * FROM magic_search_generator_profile_criteria")
    abstract suspend fun getAllInternal(): List<MagicSearchGeneratorProfileCriteriaEntity>

    /**
     * A null id binds SQL NULL, and id = NULL matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM magic_search_generator_profile_criteria WHERE id = :id")
    abstract suspend fun deleteInternal(id: String?)

    @Query("DELETE FROM magic_search_generator_profile_criteria")
    abstract suspend fun deleteAllInternal()

    suspend fun upsert(entity: MagicSearchGeneratorProfileCriteriaEntity) {
        safeRoomWrite {
            upsertInternal(entity)
        }
    }

    suspend fun get(
        id: String,
    ): MagicSearchGeneratorProfileCriteriaEntity? {
        return safeRoomRead(null) {
            getInternal(id)
        }
    }

    suspend fun getAll(): List<MagicSearchGeneratorProfileCriteriaEntity> {
        return safeRoomRead(emptyList()) {
            getAllInternal()
        }
    }

    suspend fun delete(id: String?) {
        safeRoomWrite {
            deleteInternal(id)
        }
    }

    suspend fun deleteAll() {
        safeRoomWrite {
            deleteAllInternal()
        }
    }
}
