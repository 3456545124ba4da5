/*
 * Stores one list of ids per ListType in its own row; SWIPED is the only type, so the table holds
 * at most that one row.
 */
package com.talravan.data.util.temporizedIds

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Ids kept for a while per list type; primaryKey is the ListType name.
 */
@Entity(tableName = "temporized_ids")
data class TemporizedIdsEntity(
    @PrimaryKey
    val primaryKey: String,
    val ids: List<String>,
) {
    companion object {
        enum class ListType {
            SWIPED,
        }
    }
}
