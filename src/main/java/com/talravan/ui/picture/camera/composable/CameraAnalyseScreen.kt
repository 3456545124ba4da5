/*
 * Renders the review step after a photo is taken, with the picture filling the space above a
 * validate button and a cancel link. CameraAnalyseScreen collects the view model's state, calls
 * onScreenStarted on first composition, and maps the state fields into the stateless
 * CameraAnalyseContent. Taps go back to the view model through onSend and onCancel. The
 * pendingAction in state then sets the button's loading and enabled flags and the cancel link's
 * dimming.
 */
package com.talravan.ui.picture.camera.composable

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import com.talravan.R
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.picture.camera.CameraAnalyseAction
import com.talravan.ui.picture.camera.CameraAnalyseScreenViewModel

@Composable
fun CameraAnalyseScreen(
    model: CameraAnalyseScreenViewModel,
) {
    // collectAsState recomposes this screen on each new state emission.
    val state by model.state.collectAsState()

    // The constant Unit key runs the effect once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.onScreenStarted()
    }

    CameraAnalyseContent(
        uri = state.pictureUri,
        fitContent = state.isLandscape,
        action = state.pendingAction,
        onSend = model::onSend,
        onCancel = model::onCancel,
    )
}

@Composable
fun CameraAnalyseContent(uri: Uri?, fitContent: Boolean, action: CameraAnalyseAction?, onSend: () -> Unit, onCancel: () -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(TalravanTheme.color.colorPrimary)
                .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CameraAnalysePreviewView(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = TalravanTheme.dimen.x6Big),
            uri = uri,
            fitContent = fitContent,
        )

        // With SENDING the button shows loading but stays enabled, CANCELLING disables it, and
        // null leaves it idle and clickable.
        AppButton(
            modifier = Modifier.wrapContentWidth(),
            type = AppButtonType.FILLED,
            isLoading = action == CameraAnalyseAction.SENDING,
            enabled = action != CameraAnalyseAction.CANCELLING,
            text = stringResource(R.string.validate),
            onClick = onSend,
        )

        // Unlike the button, the link is disabled and drawn at alpha50 for any pending action,
        // including SENDING. The final padding sits inside clickable, so it enlarges the tap area,
        // while the bottom padding stays outside it.
        Text(
            text = stringResource(R.string.dialog_cancel).uppercase(),
            style = TalravanTheme.font.subTitle2,
            color = TalravanTheme.color.gray50,
            modifier =
                Modifier
                    .padding(bottom = TalravanTheme.dimen.x6Big)
                    .alpha(if (action != null) TalravanTheme.animation.alpha50 else TalravanTheme.animation.alpha100)
                    .clickable(
                        enabled = action == null,
                        onClick = onCancel,
                    )
                    .padding(TalravanTheme.dimen.medium),
        )
    }
}
