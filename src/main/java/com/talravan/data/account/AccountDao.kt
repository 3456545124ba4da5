package com.talravan.data.account

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.data.user.UserEntity
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class AccountDao {
    /**
     * The table holds a single account row.
     */
    @Query("SELECT * FROM account LIMIT 1")
    protected abstract suspend fun getInternal(): AccountEntity?

    suspend fun get(): AccountEntity? = safeRoomRead(null) {
        getInternal()
    }

    @Query("SELECT user.* FROM user user INNER JOIN account account ON user.id = account.userId LIMIT 1")
    protected abstract suspend fun getUserInternal(): UserEntity?

    suspend fun getUser(): UserEntity? = safeRoomRead(null) {
        getUserInternal()
    }

    /**
     * Overwrites the single row with the same key instead of failing on conflict.
     */
    @Upsert
    protected abstract suspend fun upsertInternal(entity: AccountEntity)

    suspend fun upsert(account: AccountEntity) = safeRoomWrite {
        upsertInternal(account)
    }
}
