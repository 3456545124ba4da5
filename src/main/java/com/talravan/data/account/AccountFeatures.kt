package com.talravan.data.account

import kotlinx.serialization.Serializable

/**
 * Per-account feature flags.
 */
@Serializable
data class AccountFeatures(
    val loop: Boolean = false,
    val smartphotoUserEnabled: Boolean? = false,
    val smartphotoUserAvailable: Boolean? = false,
)
