package com.talravan.ui.profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talravan.R
import com.talravan.ui.compose.composable.common.AnimatedClickSquareButton
import com.talravan.ui.compose.composable.common.AnimatedList
import com.talravan.ui.compose.composable.common.AppAsyncImage
import com.talravan.ui.compose.theme.TalravanTheme
import java.util.Locale

@Composable
fun StaggeredPicture(
    url: String?,
    modifier: Modifier,
    onLongPress: () -> Unit,
    onLongPressRelease: () -> Unit
) {

    val haptic = LocalHapticFeedback.current
    // The flag lives outside the gesture handlers so that onPress, which waits for the finger to
    // lift, can see whether onLongPress ran in between.
    var isLongPress by remember { mutableStateOf(false) }

    AppAsyncImage(
        imageUrl = url,
        modifier = modifier
            .clip(RoundedCornerShape(TalravanTheme.dimen.big))
            .pointerInput(Unit) {
                // The tap detector is keyed on Unit, so it is never restarted when the callbacks
                // change and keeps calling the ones captured on first composition.
                detectTapGestures(
                    onPress = {
                        // Notifies the end of a long press once the finger is lifted
                        awaitRelease()
                        if (isLongPress) {
                            // The release callback fires only when a long press actually began, so
                            // a plain tap never calls onLongPressRelease.
                            onLongPressRelease()
                            // The flag is reset so that the next short tap does not report a
                            // release for an earlier long press.
                            isLongPress = false
                        }
                    },
                    onLongPress = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        isLongPress = true
                        onLongPress()
                    }
                )
            },
        placeholderId = R.drawable.ic_default_picture_200x200,
        contentDescription = stringResource(id = R.string.content_description_picture)
    )
}

@Composable
fun ProfileActionButtonView(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // This shadows the caller's modifier: the outer modifier applies only to the Column, and the
    // button always fills its width with a minimum height.
    val modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = TalravanTheme.dimen.x9Big)

    AnimatedClickSquareButton(
        modifier = modifier,
        label = label.uppercase(Locale.ROOT),
        onClick = { onClick() },
    )

    // A thin gray strip under the button, the height of buttonStrokeHeight.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(TalravanTheme.dimen.buttonStrokeHeight)
            .background(TalravanTheme.color.gray50)
    )
}

@Composable
fun ProfileChipView(
    title: String? = null,
    chips: List<String>,
    selectedChips: List<String>,
    onChipClick: (List<String>, Int) -> Unit,
    expanded: Boolean
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            top = TalravanTheme.dimen.profileMarginSection,
            start = if (expanded) TalravanTheme.dimen.profileMarginSection else 0.dp,
            end = if (expanded) TalravanTheme.dimen.profileMarginSection else 0.dp
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // With no title the heading is left out and the chips start right after the top padding.
    title?.let {
        Text(
            text = title.uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(bottom = TalravanTheme.dimen.big),
            color = TalravanTheme.color.gray50,
            style = TalravanTheme.font.subTitle2
        )
    }
    AnimatedList(
        items = chips,
    ) {
        profileChipContent(
            selectedChips = selectedChips,
            onChipClick = onChipClick,
            item = it
        )
    }
}

@Composable
fun ProfileCursorsContainer(
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = TalravanTheme.dimen.x4Big)
            .fillMaxWidth()
            .background(
                color = TalravanTheme.color.themedGray10
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Equal spacers above and below keep the content inset inside the gray background, which
        // the outer top padding leaves uncoloured.
        Spacer(Modifier.height(TalravanTheme.dimen.big))
        content()
        Spacer(Modifier.height(TalravanTheme.dimen.big))
    }
}
