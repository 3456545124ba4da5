package com.talravan.data.account

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talravan.data.user.UserEntity
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class AccountDao {
    /**
     * Transaction makes the account row and its related user load from one consistent snapshot.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE id = 0")
    abstract suspend fun getInternal(): AccountWithUser?

    suspend fun get(): AccountWithUser? = safeRoomRead(default = null) {
        getInternal()
    }

    @Query("SELECT * FROM user WHERE id = (SELECT userId FROM account WHERE id = 0)")
    abstract suspend fun getUserInternal(): UserEntity?

    suspend fun getUser(): UserEntity? = safeRoomRead(default = null) {
        getUserInternal()
    }

    /**
     * REPLACE overwrites the single row with the same id instead of failing on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertInternal(account: AccountEntity?)

    suspend fun upsert(account: AccountEntity?) = safeRoomWrite {
        upsertInternal(account)
    }
}
