/*
 * Room table email_setting, holding one row per setting id as produced by
 * EmailSettingDto.toEntity.
 */
package com.talravan.data.notification.emailSettings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "email_setting")
data class EmailSettingEntity(
    @PrimaryKey val id: String,
    val label: String?,
    val isEnabled: Boolean,
) {
    companion object {

    }
}
