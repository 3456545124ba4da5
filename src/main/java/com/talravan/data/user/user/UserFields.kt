/*
 * Stores per-user matching values, each paired with the epoch-millis time it was last set; the
 * with* methods return updated copies and the getters derive flags from stored values.
 */
package com.talravan.data.user.user

import kotlinx.serialization.Serializable

@Serializable
data class UserFields(
    val astroId: Long = 0,
    val astroText: String? = null,
    val astroPercent: Float? = null,
    val createdDateAstro: Long = 0,
    val matchingSurveyPercent: Int? = null,
    val createdDateMatchingSurvey: Long = 0,
    val hasPendingCharm: Boolean = false,
    val createdDatePendingCharm: Long = 0,
) {
    /**
     * Each with* call returns a new instance and leaves the receiver unchanged, so callers must
     * keep the returned value.
     */
    fun withAstro(astro: UserAstroDto) = copy(
        astroId = astro.id,
        astroText = astro.matchingText,
        astroPercent = astro.matchingPercent,
        createdDateAstro = System.currentTimeMillis(),
    )

    fun withMatchingSurvey(value: Int?) = copy(
        matchingSurveyPercent = value,
        createdDateMatchingSurvey = System.currentTimeMillis(),
    )

    fun withPendingCharm(value: Boolean) = copy(
        hasPendingCharm = value,
        createdDatePendingCharm = System.currentTimeMillis(),
    )

    /**
     * All three astro values must be present, so a default instance reports false.
     */
    val isAstroAvailable: Boolean
        get() = astroId != 0L && astroText != null && astroPercent != null

    /**
     * Truncates toward zero: 87.9 gives 87, and null gives 0.
     */
    val astroCompatibilityPercent: Int
        get() = astroPercent?.toInt() ?: 0

    /**
     * Null and -1 both mean not completed; any other value, including 0, counts as completed.
     */
    val isMatchingSurveyCompleted: Boolean
        get() = matchingSurveyPercent != null && matchingSurveyPercent != -1
}
