/*
 * This is Room access to the user table. Each public method wraps a protected generated query in
 * safeRoomRead or safeRoomWrite, and reads pass a fallback value such as null or an empty list.
 * The me column splits rows into the account user (1) and all others (0). This split lets the two
 * delete calls clear each group on its own.
 */
package com.talravan.data.user

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UserDao {

    /**
     * A null id matches no row, because id = NULL is never true in SQL, so the result is null.
     */
    suspend fun get(userId: String?): UserEntity? = safeRoomRead(null) { getInternal(userId) }

    @Query("SELECT * FROM user")
    protected abstract suspend fun getAllInternal(): List<UserEntity>
    suspend fun getAll(): List<UserEntity> = safeRoomRead(emptyList()) { getAllInternal() }

    /**
     * The whole row is rewritten, so every column takes the new entity's values.
     */
    @Upsert
    protected abstract suspend fun upsertInternal(entity: UserEntity)
    suspend fun upsert(entity: UserEntity) = safeRoomWrite { upsertInternal(entity) }

    @Query("DELETE FROM user WHERE me = 0")
    protected abstract suspend fun deleteAllExceptAccountUserInternal()
    suspend fun deleteAllExceptAccountUser() = safeRoomWrite { deleteAllExceptAccountUserInternal() }

    @Query("DELETE FROM user WHERE me = 1")
    protected abstract suspend fun deleteAccountUserInternal()
    suspend fun deleteAccountUser() = safeRoomWrite { deleteAccountUserInternal() }

    /**
     * Only rows with the flag set are touched; afterwards no row has alreadyCharmed = 1.
     */
    @Query("UPDATE user SET alreadyCharmed = 0 WHERE alreadyCharmed = 1")
    protected abstract suspend fun resetAllCharmedOnSessionInternal()
    suspend fun resetAllCharmedOnSession() = safeRoomWrite { resetAllCharmedOnSessionInternal() }

    @Query("SELECT * FROM user WHERE id = :id")
    protected abstract suspend fun getInternal(id: String?): UserEntity?
}
