/*
 * Sealed hierarchy of onboarding steps, so a when over OnboardingStep can be exhaustive. Every
 * step exposes the config it was built from.
 */
package com.talravan.ui.onboarding

import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.ui.profile.edit.EditorState

/**
 * One built onboarding step, with the profile field config it comes from.
 */
sealed interface OnboardingStep {
    val config: ConfigProfileField

    /**
     * Only this step also carries an EditorState. Being a data class, it equals another FieldStep
     * with the same config and editor.
     */
    data class FieldStep(override val config: ConfigProfileField, val editor: EditorState) : OnboardingStep

    /**
     * A field whose editor could not be loaded.
     */
    data class FieldLoadErrorStep(override val config: ConfigProfileField) : OnboardingStep

    data class PictureStep(override val config: ConfigProfileField) : OnboardingStep

    data class SoughtGendersStep(override val config: ConfigProfileField) : OnboardingStep

    data class AddressStep(override val config: ConfigProfileField) : OnboardingStep
}
