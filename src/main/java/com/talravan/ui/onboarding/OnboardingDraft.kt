/*
 * Pairs a mutable map of named values, which may be null, with a validity flag.
 */
package com.talravan.ui.onboarding

data class OnboardingDraft(val params: HashMap<String, Any?>, val isValid: Boolean)
