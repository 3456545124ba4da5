/*
 * Room DAO for stored user lists and their ordered membership rows. Each public method delegates
 * to a protected generated query, reading through safeRoomRead with null or an empty list as the
 * default and writing through safeRoomWrite. replaceList rewrites one list in a single
 * transaction: it upserts the list row, deletes all its cross refs, then upserts the new ones.
 * getListUsers returns cross refs ordered by position, each paired with its UserEntity.
 */
package com.talravan.data.user.userlist

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UserListDao {

    @Query("SELECT * FROM user_list WHERE id = :id")
    protected abstract suspend fun getInternal(id: String): UserListEntity?
    suspend fun get(key: String) = safeRoomRead(null){
        getInternal(key)
    }

    /**
     * Needed because the relation makes Room run a second query for the users, and the transaction
     * keeps both reads consistent.
     */
    @Transaction
    @Query("SELECT * FROM user_list_cross_ref WHERE listId = :listId ORDER BY position")
    protected abstract suspend fun getListUsersInternal(listId: String): List<PopulatedUserListCrossRef>
    /**
     * A cross ref whose user row is missing comes back with user null.
     */
    suspend fun getListUsers(key: String) = safeRoomRead(emptyList()){
        getListUsersInternal(key)
    }

    @Upsert
    protected abstract suspend fun upsertInternal(entity: UserListEntity)

    @Upsert
    protected abstract suspend fun upsertCrossRefsInternal(list: List<UserListCrossRef>)

    /**
     * Running the three steps in one transaction keeps readers from seeing the list with its cross
     * refs deleted but not yet reinserted.
     */
    @Transaction
    protected open suspend fun replaceListTransaction(
            entity: UserListEntity,
            list: List<UserListCrossRef>
    ) {
        this.upsertInternal(entity)
        val listId = entity.id
        // Deleting first drops users absent from list. An upsert alone would only overwrite
        // rows with the same (listId, userId) key.
        this.deleteCrossRefsInternal(listId)
        this.upsertCrossRefsInternal(list)
    }
    suspend fun replaceList(
            listEntity: UserListEntity,
            listCrossRef: List<UserListCrossRef>,
    ) = safeRoomWrite {
        this.replaceListTransaction(listEntity, listCrossRef)
    }

    @Query("DELETE FROM user_list_cross_ref WHERE listId = :listId")
    protected abstract suspend fun deleteCrossRefsInternal(listId: String)

    /**
     * Remaining rows keep their positions, so gaps may appear while ordering still holds.
     */
    @Query("DELETE FROM user_list_cross_ref WHERE listId = :listId AND userId = :userId")
    protected abstract suspend fun deleteCrossRefInternal(listId: String, userId: String)

    suspend fun deleteCrossRef(listId: String, userId: String) = safeRoomWrite {
        deleteCrossRefInternal(listId,userId)
    }

    @Query("DELETE FROM user_list WHERE id = :id")
    protected abstract suspend fun deleteInternal(id: String)
    suspend fun delete(key: String) = safeRoomWrite {
        deleteInternal(key)
    }

    /**
     * The comparison is strict, so lists created exactly at time are kept.
     */
    @Query("DELETE FROM user_list WHERE createdAt < :time")
    protected abstract suspend fun removeAllBeforeTimeInternal(time: Long)
    /**
     * With timestamp 1000, a list with createdAt 999 is removed and one with 1000 is kept.
     */
    suspend fun removeAllBeforeTime(timestamp: Long) = safeRoomWrite {
        removeAllBeforeTimeInternal(timestamp)
    }

    @Query("DELETE FROM user_list")
    protected abstract suspend fun deleteAllInternal()
    suspend fun deleteAll() = safeRoomWrite {
        deleteAllInternal()
    }
}
