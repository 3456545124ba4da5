package com.talravan.data.config.faq

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talravan.extension.safeRoom
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FaqDao {
    /**
     * Reads the config and its links together so they come from one consistent state.
     */
    @Transaction
    @Query("SELECT * FROM faq_config LIMIT 1")
    abstract suspend fun getConfigInternal(): FaqConfigWithLinks?

    @Query("SELECT url FROM faq_link WHERE id = :id LIMIT 1")
    abstract fun getLinkUrlFlowInternal(id: String): Flow<String?>

    @Query("SELECT * FROM faq_link WHERE id = :id LIMIT 1")
    abstract suspend fun getLinkInternal(id: String): FaqLinkEntity?

    @Upsert
    abstract suspend fun upsertConfigInternal(entity: FaqConfigEntity)

    @Upsert
    abstract suspend fun upsertLinksInternal(entity: List<FaqLinkEntity>): List<Long?>?

    @Query("DELETE FROM faq_config")
    abstract suspend fun deleteConfigInternal()

    /**
     * Running as one transaction, a failed step rolls back the delete, so readers never see an
     * empty config.
     */
    @Transaction
    open suspend fun saveFullConfigTransaction(
        config: FaqConfigEntity,
        links: List<FaqLinkEntity>?
    ) {
        // Clearing the config first means a save replaces the whole row rather than merging with
        // an earlier one.
        this.deleteConfigInternal()
        this.upsertConfigInternal(entity = config)
        // With null links only the config row is written, and links already stored stay as they
        // are.
        if (links != null) {
            this.upsertLinksInternal(entity = links)
        }
    }

    suspend fun getConfig(): FaqConfigWithLinks? = safeRoomRead(null) { getConfigInternal() }

    /**
     * Emits again whenever the link table changes; null when no link has this id.
     */
    fun getLinkUrlFlow(id: String): Flow<String?> = safeRoom(
        getLinkUrlFlowInternal(id),
        null
    )

    suspend fun getLink(id: String): FaqLinkEntity? = safeRoomRead(null) { getLinkInternal(id) }

    suspend fun deleteConfig() = safeRoomWrite { deleteConfigInternal() }

    suspend fun saveFullConfig(config: FaqConfigEntity, links: List<FaqLinkEntity>?) =
        safeRoomWrite { saveFullConfigTransaction(config, links) }
}
