/*
 * Room row for table loop_example; id is the primary key, so each id holds one text.
 */
package com.talravan.data.search.magicSearch.example

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "loop_example")
data class LoopExampleEntity (
    @PrimaryKey val id: String,
    val text: String
) {
    companion object
}
