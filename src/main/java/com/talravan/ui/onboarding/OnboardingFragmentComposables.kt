/*
 * Hosts OnboardingPicturesEditFragment inside Compose, filling the available space. Its fragment
 * state is remembered across recompositions, and it gets empty arguments.
 */
package com.talravan.ui.onboarding

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState

@Composable
fun OnboardingPicturesEditHost() {
    AndroidFragment<OnboardingPicturesEditFragment>(
        modifier = Modifier.fillMaxSize(),
        fragmentState = rememberFragmentState(),
        arguments = Bundle.EMPTY
    ) {  }
}
