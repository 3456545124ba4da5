/*
 * Room row in util_next_url pairing a string primary key with an optional next URL.
 */
package com.talravan.data.util.utilNextUrl

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "util_next_url")
data class UtilNextUrlEntity(
    @PrimaryKey val id: String,
    val nextUrl: String?,
) {
    companion object
}
