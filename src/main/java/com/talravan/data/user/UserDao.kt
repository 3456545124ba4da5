package com.talravan.data.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UserDao {

    /**
     * The value passed to safeRoomRead is what the caller gets if the read fails.
     */
    suspend fun get(userId: String): UserEntity? = safeRoomRead(null) { getInternal(userId) }

    /**
     * The id is a String, so this sorts ids as text, not as numbers.
     */
    @Query("SELECT * FROM ${TableType.User} ORDER BY id DESC")
    abstract suspend fun getAllInternal(): List<UserEntity>
    suspend fun getAll(): List<UserEntity> = safeRoomRead(emptyList()) { getAllInternal() }

    /**
     * REPLACE rewrites the whole row, so every column takes the new entity's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertInternal(entity: UserEntity)
    suspend fun upsert(entity: UserEntity) = safeRoomWrite { upsertInternal(entity) }

    /**
     * The account user's row is kept, and every other cached user is removed.
     */
    @Query("DELETE FROM ${TableType.User} WHERE is_account_user = 0")
    abstract suspend fun deleteAllExceptAccountUserInternal()
    suspend fun deleteAllExceptAccountUser() = safeRoomWrite { deleteAllExceptAccountUserInternal() }

    @Query("DELETE FROM ${TableType.User} WHERE is_account_user = 1")
    abstract suspend fun deleteAccountUserInternal()
    suspend fun deleteAccountUser() = safeRoomWrite { deleteAccountUserInternal() }

    /**
     * This updates every row, including the account user's row.
     */
    @Query("UPDATE ${TableType.User} SET is_already_charmed = 0")
    abstract suspend fun resetAllCharmedOnSessionInternal()
    suspend fun resetAllCharmedOnSession() = safeRoomWrite { resetAllCharmedOnSessionInternal() }

    @Query("SELECT * FROM ${TableType.User} WHERE id = :userId LIMIT 1")
    abstract suspend fun getInternal(userId: String): UserEntity?
}
