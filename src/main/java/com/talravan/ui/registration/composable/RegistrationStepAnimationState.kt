/*
 * Groups alpha providers for a step's title, subtitle, content and two actions, each defaulting to
 * fully opaque 1f.
 */
package com.talravan.ui.registration.composable

data class RegistrationStepAnimationState(
    val titleAlpha: () -> Float = { 1f },
    val subtitleAlpha: () -> Float = { 1f },
    val contentAlpha: () -> Float = { 1f },
    val primaryActionAlpha: () -> Float = { 1f },
    val secondaryActionAlpha: () -> Float = { 1f },
)
