/*
 * Exposes get, upsert and deleteAll on the boost table, each routed through the safeRoomRead or
 * safeRoomWrite wrapper to a protected abstract query that Room implements.
 */
package com.talravan.data.boost

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class BoostDao {
	/**
	 * Reads at most one row because of LIMIT 1, passing null to safeRoomRead.
	 */
	suspend fun get(): BoostEntity? = safeRoomRead(null) {
		return@safeRoomRead getInternal()
	}
	
	suspend fun upsert(boostEntity: BoostEntity) = safeRoomWrite {
		return@safeRoomWrite upsertInternal(boostEntity)
	}
	
	suspend fun deleteAll() = safeRoomWrite {
		return@safeRoomWrite deleteAllInternal()
	}

	@Upsert
	protected abstract suspend fun upsertInternal(boostEntity: BoostEntity)

	@Query("SELECT * FROM boost LIMIT 1")
	protected abstract suspend fun getInternal(): BoostEntity?

	@Query("DELETE FROM boost")
	protected abstract suspend fun deleteAllInternal()
}
