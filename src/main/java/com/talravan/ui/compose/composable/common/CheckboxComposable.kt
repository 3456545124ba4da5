/*
 * Builds a labeled checkbox row where a tap anywhere on the row toggles the value, except a tap
 * that starts on a link annotation in the label. LabeledCheckbox picks the row's click handling
 * from whether it is enabled and whether the label has links. When the label has links, the label
 * Text writes its layout result and its position into remembered state, and the toggleOutsideLinks
 * gesture loop reads them. For each tap, positionFrom maps the row-relative pointer into label
 * coordinates, and isOnLink hit-tests that point against the link ranges. toggleSemantics gives
 * accessibility services a click action on the label in that same case.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.talravan.ui.compose.theme.TalravanTheme

/**
 * Override android dimension checkbox custom to not tap other elements
 * Add scale and custom colors
 *
 */
@Composable
fun AppCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: OnCheckChanged
) {
    // Setting the minimum interactive size to unspecified drops the enlarged touch target, so the
    // checkbox's hit area stays at the required size and does not spill over neighbouring
    // elements.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // The scale is a drawing transform, so layout still reserves exactly the required size
        // while the box is drawn larger or smaller.
        Checkbox(
            modifier = modifier
                .requiredSize(size = TalravanTheme.dimen.big)
                .scale(scale = TalravanTheme.dimen.checkboxScale),
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = TalravanTheme.color.colorPrimaryDark,
                uncheckedColor = TalravanTheme.color.colorPrimaryDark,
                checkmarkColor = TalravanTheme.color.colorPrimary,
                disabledUncheckedColor = TalravanTheme.color.colorPrimaryDark.copy(alpha = TalravanTheme.animation.alpha50),
                disabledCheckedColor = TalravanTheme.color.colorPrimaryDark.copy(alpha = TalravanTheme.animation.alpha50),
            ),
        )
    }
}

/**
 * Toggles on a short tap that does not start on a label link. The pointer handler is keyed on
 * Unit, so its coroutine is never restarted, and every argument is read through
 * rememberUpdatedState to see the latest value.
 */
@Composable
fun Modifier.toggleOutsideLinks(
    isChecked: Boolean,
    labelLayoutResult: TextLayoutResult?,
    labelPositionLayoutCoordinates: LayoutCoordinates?,
    linkRanges: List<Range<LinkAnnotation>>,
    onCheckedChange: OnCheckChanged
): Modifier {
    val view = LocalView.current
    // Written on each layout pass and read only inside the gesture loop, so it needs no key.
    val rowPositionLayoutCoordinates = remember {
        mutableStateOf<LayoutCoordinates?>(null)
    }
    val currentIsChecked = rememberUpdatedState(isChecked)
    val currentLabelLayout = rememberUpdatedState(labelLayoutResult)
    val currentLabelPositionLayoutCoordinates =
        rememberUpdatedState(labelPositionLayoutCoordinates)
    val currentLinkRanges = rememberUpdatedState(linkRanges)
    val currentOnCheckedChange = rememberUpdatedState(onCheckedChange)
    return onGloballyPositioned { rowPositionLayoutCoordinates.value = it }
        .pointerInput(Unit) {
            awaitEachGesture {
                // Taps that start on a link are left to the link; any other tap toggles the checkbox.
                val down = awaitFirstDown(pass = PointerEventPass.Initial)
                // The down position is relative to the row, so it is mapped into the label's
                // coordinate space before the hit test.
                val relativePosition = positionFrom(
                    currentLabelPositionLayoutCoordinates.value,
                    rowPositionLayoutCoordinates.value,
                    down.position
                )
                // A null position means the row or label coordinates are not known or attached
                // yet, and such a tap is treated as outside any link and toggles.
                if (
                    relativePosition != null &&
                    isOnLink(
                        layoutResult = currentLabelLayout.value,
                        position = relativePosition,
                        linkRanges = currentLinkRanges.value
                    )
                ) {
                    return@awaitEachGesture
                }
                // Consuming in the Initial pass, before children see the event, marks the down as
                // taken for child handlers that check consumption.
                down.consume()
                // A cancelled gesture returns null and toggles nothing.
                val up = waitForUpOrCancellation(PointerEventPass.Initial) ?: return@awaitEachGesture
                // A release too far from the press counts as a drag. With a touch slop of 8 px, an
                // up 10 px away from the down is ignored.
                if ((up.position - down.position).getDistance() > viewConfiguration.touchSlop) {
                    return@awaitEachGesture
                }
                up.consume()
                // Toggles only while the hosting View is shown.
                if (view.isShown) {
                    currentOnCheckedChange.value.invoke(!currentIsChecked.value)
                }
            }
        }
}

/**
 * Unify behavior between Checkbox position
 */
@Composable
private fun LabeledCheckboxRow(
    modifier: Modifier,
    isChecked: Boolean,
    isEnabled: Boolean,
    position: CheckboxPosition,
    onCheckedChange: OnCheckChanged,
    labelContent: @Composable (Modifier) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // LEADING adds a spacer plus start padding between checkbox and label. TRAILING gives the
        // label weight 1f, which pushes the checkbox to the row's end.
        when (position) {
            CheckboxPosition.LEADING -> {
                AppCheckbox(
                    checked = isChecked,
                    enabled = isEnabled,
                    onCheckedChange = onCheckedChange
                )
                Spacer(modifier = Modifier.width(TalravanTheme.dimen.small))
                labelContent(
                    Modifier
                        .weight(weight = 1f)
                        .padding(start = TalravanTheme.dimen.extraSmall)
                )
            }

            CheckboxPosition.TRAILING -> {
                labelContent(Modifier.weight(weight = 1f))
                AppCheckbox(
                    checked = isChecked,
                    enabled = isEnabled,
                    onCheckedChange = onCheckedChange
                )
            }
        }
    }
}

/**
 * Builds the full-width row and wires click handling, label layout tracking and accessibility from
 * the label's link annotations.
 */
@Composable
fun LabeledCheckbox(
    modifier: Modifier = Modifier,
    labelText: AnnotatedString,
    isChecked: Boolean,
    isEnabled: Boolean = true,
    position: CheckboxPosition = CheckboxPosition.TRAILING,
    textStyle: TextStyle = TalravanTheme.font.body1,
    bottomSpace: Dp = TalravanTheme.dimen.medium,
    onCheckedChange: OnCheckChanged
) {
    // Recomputed only when the text changes. Each range holds character offsets, with start
    // inclusive and end exclusive.
    val linkRanges = remember(labelText) {
        labelText.getLinkAnnotations(start = 0, end = labelText.length)
    }
    // Both stay null until the label's first layout. Until then isOnLink returns false, so a tap
    // toggles.
    val labelLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val labelPositionLayoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // A disabled row gets no click handling. A label without links makes the whole row clickable.
    // A label with links gets the pointer handler that skips taps on links.
    val rowClickModifier = when {
        !isEnabled -> Modifier
        linkRanges.isEmpty() -> Modifier.animatedClick(
            isEnabled,
            false,
            isEnabled,
            onClick = remember(onCheckedChange, isChecked) {
                { onCheckedChange.invoke(!isChecked) }
            }
        )

        else -> Modifier.toggleOutsideLinks(
            isChecked = isChecked,
            labelLayoutResult = labelLayoutResult.value,
            labelPositionLayoutCoordinates = labelPositionLayoutCoordinates.value,
            linkRanges = linkRanges,
            onCheckedChange = onCheckedChange
        )
    }
    // Label coordinates are tracked only in the link case, the only path that reads them.
    val toggleSemanticsModifier = if (linkRanges.isNotEmpty() && isEnabled) {
        Modifier
            .onGloballyPositioned { labelPositionLayoutCoordinates.value = it }
            .toggleSemantics(
                isChecked = isChecked,
                onCheckedChange = onCheckedChange
            )
    } else {
        Modifier
    }
    // The click modifier comes before the bottom padding, so the padded space also responds to
    // taps.
    LabeledCheckboxRow(
        modifier = modifier
            .fillMaxWidth()
            .then(rowClickModifier)
            .padding(bottom = bottomSpace),
        isChecked = isChecked,
        isEnabled = isEnabled,
        position = position,
        onCheckedChange = onCheckedChange
    ) { labelLayoutModifier ->
        Text(
            modifier = labelLayoutModifier.then(toggleSemanticsModifier),
            text = labelText,
            color = TalravanTheme.color.colorPrimaryDark,
            onTextLayout = { labelLayoutResult.value = it },
            style = textStyle
        )
    }
}

/**
 * Expects a position in the label's local coordinates. A point counts as a link hit only if it is
 * within the text height, within the horizontal extent of its line, and maps to a character on
 * that same line.
 */
fun isOnLink(
    layoutResult: TextLayoutResult?,
    position: Offset,
    linkRanges: List<Range<LinkAnnotation>>
): Boolean {
    if (layoutResult == null) return false
    val offsetFound = layoutResult.size.height.run {
        position.y >= 0 && position.y <= this
    }
    // This lookup clamps out-of-range y to the first or last line, which is why the height check
    // above is needed.
    val lineForOffset = layoutResult.getLineForVerticalPosition(position.y)
    val axisFound = position.x >= layoutResult.getLineLeft(lineForOffset) &&
            position.x <= layoutResult.getLineRight(lineForOffset)
    // The nearest offset is returned even for blank areas, so the axis and line checks decide
    // whether the point is really over text.
    val charOffset = layoutResult.getOffsetForPosition(position)
    return when {
        offsetFound &&
                axisFound &&
                layoutResult.getLineForOffset(charOffset) == lineForOffset -> {
            // End is exclusive. For a link covering offsets 10 to 15, offset 15 is not a hit.
            linkRanges.any { range ->
                charOffset >= range.start && charOffset < range.end
            }
        }

        else -> false
    }
}

/**
 * Converts a position in the target's space into the base's space, returning null unless both
 * coordinates exist and are attached.
 */
private fun positionFrom(
    base: LayoutCoordinates?,
    target: LayoutCoordinates?,
    position: Offset
): Offset? {
    val baseCoordinates = base?.takeIf { it.isAttached }
    val targetCoordinates = target?.takeIf { it.isAttached }
    return if (baseCoordinates != null && targetCoordinates != null) {
        baseCoordinates.localPositionOf(targetCoordinates, position)
    } else {
        null
    }
}

/**
 * Adds an accessibility click action that toggles the value, since the pointer handler alone
 * exposes no semantics.
 */
@Composable
private fun Modifier.toggleSemantics(
    isChecked: Boolean,
    onCheckedChange: OnCheckChanged
): Modifier {
    val currentChecked = rememberUpdatedState(isChecked)
    val currentOnCheckedChange = rememberUpdatedState(onCheckedChange)
    // Remembered without keys so the semantics modifier stays the same instance; the updated-state
    // holders supply current values.
    val operateOnAccessibility = remember {
        Modifier.semantics {
            onClick {
                currentOnCheckedChange.value.invoke(!currentChecked.value)
                // Returning true reports the action as handled.
                true
            }
        }
    }
    return then(operateOnAccessibility)
}
