package com.talravan.data.news

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class NewsDao {

	/**
	 * Newest first, each news with the user who sent it; a failed read yields an empty list.
	 */
	suspend fun getAll(): List<PopulatedNews> = safeRoomRead(emptyList()) { getAllInternal() }

	@Transaction
	@Query("SELECT * FROM news ORDER BY timestamp DESC")
	abstract suspend fun getAllInternal(): List<PopulatedNews>

	suspend fun deleteAll() = safeRoomWrite { deleteAllInternal() }

	@Query("DELETE FROM news")
	abstract suspend fun deleteAllInternal()

	/**
	 * Existing rows with the same id are overwritten; an empty list does nothing.
	 */
	suspend fun upsert(news: List<NewsEntity>) = safeRoomWrite { upsertInternal(news) }

	@Upsert
	abstract suspend fun upsertInternal(news: List<NewsEntity>)
}
