package com.talravan.data.user.userlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UserListDao {

    /**
     * LIKE lets % and _ in key act as wildcards. LIMIT 1 keeps only the first match.
     */
    @Transaction
    @Query("SELECT * FROM UserList WHERE id LIKE :key LIMIT 1")
    abstract suspend fun getInternal(key: String): PopulatedList?
    suspend fun get(key: String) = safeRoomRead(null){
        getInternal(key)
    }

    @Transaction
    @Query("SELECT * FROM UserList_User WHERE listId LIKE :key")
    abstract suspend fun getListUsersInternal(key: String): List<PopulatedUserListCrossRef>
    /**
     * A failed read yields an empty list, indistinguishable from a list with no users.
     */
    suspend fun getListUsers(key: String) = safeRoomRead(emptyList()){
        getListUsersInternal(key)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertInternal(list: UserListEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertCrossRefsInternal(list: List<UserListCrossRef>)

    /**
     * Runs the three steps atomically, so readers never see the list with its links deleted but
     * not yet rewritten.
     */
    @Transaction
    open suspend fun replaceListTransaction(
            list: UserListEntity,
            crossRefs: List<UserListCrossRef>
    ) {
        this.upsertInternal(list)
        val listId = list.id
        // Deleting first drops users absent from crossRefs. REPLACE alone would only overwrite
        // rows with the same (listId, userId) key.
        this.deleteCrossRefsInternal(listId)
        this.upsertCrossRefsInternal(crossRefs)
    }
    suspend fun replaceList(
            list: UserListEntity,
            crossRefs: List<UserListCrossRef>,
    ) = safeRoomWrite {
        this.replaceListTransaction(list, crossRefs)
    }

    @Query("DELETE FROM UserList_User WHERE listId LIKE :listId")
    abstract suspend fun deleteCrossRefsInternal(listId: String)

    /**
     * With LIKE, wildcard characters in either id can delete more than one link.
     */
    @Query("DELETE FROM UserList_User WHERE listId LIKE :listId AND userId LIKE :userId")
    abstract suspend fun deleteCrossRefInternal(listId: String, userId: String)

    suspend fun deleteCrossRef(listId: String, userId: String) = safeRoomWrite {
        deleteCrossRefInternal(listId,userId)
    }

    @Query("DELETE FROM UserList WHERE id LIKE :key")
    abstract suspend fun deleteInternal(key: String)
    suspend fun delete(key: String) = safeRoomWrite {
        deleteInternal(key)
    }

    /**
     * The comparison is strict, so lists whose date equals timestamp are kept.
     */
    @Query("DELETE FROM UserList WHERE date < :timestamp")
    abstract suspend fun removeAllBeforeTimeInternal(timestamp: Long)
    suspend fun removeAllBeforeTime(timestamp: Long) = safeRoomWrite {
        removeAllBeforeTimeInternal(timestamp)
    }

    @Query("DELETE FROM UserList")
    abstract suspend fun deleteAllInternal()
    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }
}
