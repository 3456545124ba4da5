/*
 * Three values without data, internal to the module, one for each slot of the scaffold.
 */
package com.talravan.ui.registration.composable

/**
 * Layout ids of the step scaffold's slots, used to find each measurable.
 */
internal enum class RegistrationStepLayoutId {
    CONTENT,
    PRIMARY,
    SECONDARY,
}
