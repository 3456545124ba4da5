/*
 * Plain enum with no fields. PICTURE, SOUGHT_GENDERS and ADDRESS share their names with
 * OnboardingStep subtypes.
 */
package com.talravan.ui.onboarding

/**
 * How an onboarding step is shown, read from the style of its profile field config.
 */
enum class OnboardingStepKind {
    PICTURE,
    SOUGHT_GENDERS,
    ADDRESS,
    FIELD,
}
