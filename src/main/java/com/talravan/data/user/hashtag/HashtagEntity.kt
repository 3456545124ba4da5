/*
 * Room row for the hashtag table, keyed by id and also serializable through kotlinx.serialization;
 * isShared defaults to false.
 */
package com.talravan.data.user.hashtag

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "hashtag")
data class HashtagEntity(
  @PrimaryKey val id: String,
  val label: String,
  val isShared: Boolean = false,
)
