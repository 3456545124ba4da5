/*
 * Serializable push setting whose actualValue starts equal to defaultValue unless given.
 */
package com.talravan.data.notification.pushSettings

import kotlinx.serialization.Serializable

@Serializable
data class PushType(
    val id: String,
    val label: String? = null,
    val defaultValue: Int = 0,
    val actualValue: Int = defaultValue,
)
