package com.talravan.data.notification.emailSettings

/**
 * The label may be null when the payload omits it.
 */
data class EmailSettingEntity(
    val id: String,
    val label: String?,
    val isEnabled: Boolean,
) {
    companion object {

    }
}
