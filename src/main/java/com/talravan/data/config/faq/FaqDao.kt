/*
 * Room access for the FAQ config row and its faq_link rows. Public methods wrap the abstract
 * internal queries in the safeRoom helpers, and a full save runs a delete and then two upserts
 * inside one transaction.
 */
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
     * LIMIT 1 returns a single row even if rows with other keys exist; saves that keep the default
     * key leave only one row anyway.
     */
    @Query("SELECT * FROM faq_config LIMIT 1")
    abstract suspend fun getConfigInternal(): FaqConfigEntity?

    @Query("SELECT url FROM faq_link WHERE id = :linkId")
    abstract fun getLinkUrlFlowInternal(linkId: String): Flow<String?>

    @Query("SELECT * FROM faq_link WHERE id == :linkId")
    abstract suspend fun getLinkInternal(linkId: String?): FaqLinkEntity?

    @Upsert
    abstract suspend fun upsertConfigInternal(config: FaqConfigEntity)

    @Upsert
    abstract suspend fun upsertLinksInternal(links: List<FaqLinkEntity>)

    @Query("DELETE FROM faq_config")
    abstract suspend fun deleteConfigInternal()

    /**
     * Room runs the delete and both upserts as one transaction, so they commit together or not at
     * all.
     */
    @Transaction
    open suspend fun saveFullConfigTransaction(
        config: FaqConfigEntity,
        links: List<FaqLinkEntity>
    ) {
        // Clearing the config first means a save replaces the whole row rather than merging with
        // an earlier one; its links go with it (cascade).
        this.deleteConfigInternal()
        this.upsertConfigInternal(config = config)
        // An empty list still reaches the upsert, which then writes no faq_link rows.
        this.upsertLinksInternal(links = links)
    }

    suspend fun getConfig(): FaqConfigEntity? = safeRoomRead(null) { getConfigInternal() }

    /**
     * The Flow re-emits when faq_link changes, and it emits null while no row has this id.
     */
    fun getLinkUrlFlow(id: String): Flow<String?> = getLinkUrlFlowInternal(id).safeRoom(null)

    suspend fun getLink(id: String): FaqLinkEntity? = safeRoomRead(null) { getLinkInternal(id) }

    suspend fun deleteConfig() = safeRoomWrite { deleteConfigInternal() }

    /**
     * With null links only the config row is written.
     */
    suspend fun saveFullConfig(faqConfig: FaqConfigEntity, faqLinks: List<FaqLinkEntity>?) =
        safeRoomWrite { saveFullConfigTransaction(faqConfig, faqLinks ?: emptyList()) }
}
