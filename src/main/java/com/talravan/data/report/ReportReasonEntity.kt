/*
 * Defines the Room table row for one report reason, keyed by its id.
 */
package com.talravan.data.report

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "report_reason")
data class ReportReasonEntity(@PrimaryKey val id: String, val title: String) {
    companion object
}
