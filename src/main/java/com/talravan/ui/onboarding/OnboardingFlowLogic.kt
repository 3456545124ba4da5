/*
 * Turns configured profile fields into onboarding steps, then into progress percentages. Each
 * field's style string picks its step kind, and the step order depends on two flags. Progress is
 * read from a falling logarithmic curve of one value per step boundary. A save result ends
 * onboarding unless it is still in a loading state.
 */
package com.talravan.ui.onboarding

import com.talravan.data.ResultState
import com.talravan.data.config.profileField.ConfigProfileField
import kotlin.math.pow

fun getOnboardingStepKind(field: ConfigProfileField): OnboardingStepKind {
    return when (field.style) {
        "sought_genders_edit" -> OnboardingStepKind.SOUGHT_GENDERS
        "address" -> OnboardingStepKind.ADDRESS
        "picture_edit" -> OnboardingStepKind.PICTURE
        else -> OnboardingStepKind.FIELD
    }
}

fun getOrderedOnboardingSteps(
    configProfileFields: List<ConfigProfileField>?,
    initPictureFirst: Boolean,
    soughtGendersEnabled: Boolean
): List<ConfigProfileField> {
    if (configProfileFields == null) return emptyList()

    val list = mutableListOf<ConfigProfileField>()
    // When the flag is false, the first picture_edit field moves to the front and any further
    // picture_edit fields are dropped. When it is true, the configured order is kept.
    if (!initPictureFirst) {
        list.addAll(configProfileFields.filter { it.style != "picture_edit" })
        val photoStep = configProfileFields.find { it.style == "picture_edit" }
        if (photoStep != null) {
            list.add(0, photoStep)
        }
    } else {
        list.addAll(configProfileFields)
    }

    if (!soughtGendersEnabled) {
        configProfileFields.find { it.style == "sought_genders_edit" }?.let { list.remove(it) }
    }
    return list
}

fun getLogarithmicProgressValues(stepCount: Int): List<Double> {
    // A non-positive count yields one value, so position 0 maps to 100% progress.
    if (stepCount <= 0) return listOf(0.0)

    val progress = mutableListOf<Double>()
    val intervalSize = 2.0 / stepCount

    for (k in 0..stepCount) {
        // For stepCount 4, intervalSize is 0.5, which gives about 100, 31.6, 10, 3.16, then 1. The
        // 1 is clamped to 0.
        var result = 100.0 / 10.0.pow(k.toDouble() * intervalSize)
        if (result <= 1) result = 0.0
        progress.add(result)
    }
    return progress
}

fun getOnboardingProgressAt(position: Int, logProgressValues: List<Double>): Int {
    val complementaryProgress = logProgressValues.getOrNull(position) ?: 0.0
    // With those values, positions 0 to 4 give 0, 68, 90, 96 and 100. A position past the list end
    // also gives 100.
    return (100.0 - complementaryProgress).toInt()
}

fun shouldFinishOnboardingAfterSave(status: ResultState.Status): Boolean {
    return when (status) {
        ResultState.Status.LOADING,
        ResultState.Status.LOADING_REFRESH,
        ResultState.Status.LOADING_MORE -> false
        else -> true
    }
}
