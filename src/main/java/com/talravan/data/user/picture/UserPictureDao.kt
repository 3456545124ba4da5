/*
 * Room DAO for user_picture rows. The public upsertAll and deleteByUser run the protected,
 * Room-implemented writes inside safeRoomWrite, so code outside subclasses reaches those writes
 * only through that wrapper.
 */
package com.talravan.data.user.picture

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomWrite

@Dao
abstract class UserPictureDao {

  @Upsert
  protected abstract suspend fun upsertAllInternal(pictures: List<UserPictureEntity>)

  suspend fun upsertAll(pictures: List<UserPictureEntity>) = safeRoomWrite { upsertAllInternal(pictures) }

  @Query("DELETE FROM user_picture WHERE userId = :userId")
  protected abstract suspend fun deleteByUserInternal(userId: String)

  suspend fun deleteByUser(userId: String) = safeRoomWrite { deleteByUserInternal(userId) }
}
