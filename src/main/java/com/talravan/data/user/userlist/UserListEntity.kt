/*
 * Room row in table user_list, keyed by id, with creation time defaulting to the current
 * milliseconds.
 */
package com.talravan.data.user.userlist

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_list")
data class UserListEntity(
    @PrimaryKey val id: String,
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object
}
