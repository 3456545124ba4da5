/*
 * Provides composable lambdas for the geolocation registration screen: a centered permission
 * explanation and a preview. The hint is private and typed with a BoxScope receiver, so it can
 * only be invoked inside a Box content scope. Other files reach it only through lambda1.
 */
package com.talravan.ui.registration.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Wrapper for lambdas from [RegistrationGeolocationComposableKt] file.
 */
object RegistrationGeolocationComposableSingletons {

    internal val lambda1: @Composable BoxScope.() -> Unit
        get() = geolocationPermissionText
}

/**
 * Full-width, centered primary-dark body text with small top padding.
 */
private val geolocationPermissionText: @Composable BoxScope.() -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.small),
        text = stringResource(id = R.string.permission_geo_registration),
        color = TalravanTheme.color.colorPrimaryDark,
        textAlign = TextAlign.Center,
        style = TalravanTheme.font.body2,
    )
}

/**
 * Preview with no-op authorize and skip handlers.
 */
val geolocationPreview = @Composable {
    RegistrationGeolocationComposable(
        onAuthorizeClick = {},
        onSkipClick = {},
    )
}
