/*
 * Room row of boost_duration keyed by id, with nullable count and ttl columns.
 */
package com.talravan.data.boost

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "boost_duration")
public data class BoostDurationEntity(
  @PrimaryKey public val id: String,
  public val count: Int?,
  public val ttl: Int?,
) {
  public companion object
}
