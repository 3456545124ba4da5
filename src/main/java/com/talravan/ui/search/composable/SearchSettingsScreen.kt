/*
 * Renders the search settings screen in Compose from a SearchSettingsUiState and sends every user
 * input out through a SearchSettingsActions bundle. SearchSettingsScreen draws the toolbar with
 * its reset action and then chooses between the error view and the loaded content by the state's
 * type. The loaded content shows a spinner while loading. Otherwise it shows a scrollable list of
 * setting rows followed by the optional magic search generator, and it always ends with the
 * validate button. SearchSettingItem maps each item variant to its widget and binds the item's
 * setting id into the callback. previewState and previewActions supply sample data and no-op
 * callbacks.
 */
package com.talravan.ui.search.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import com.talravan.App
import com.talravan.R
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.search.SearchSettingEntity
import com.talravan.helper.error.ErrorHelper
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.composable.common.AppButton
import com.talravan.ui.compose.composable.common.AppButtonType
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarLottieAction
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.composable.common.ErrorView
import com.talravan.ui.compose.composable.common.verticalColumnScrollbar
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.search.MagicSearchCriteriaItem
import com.talravan.ui.search.MagicSearchGeneratorUiState
import com.talravan.ui.search.SearchSettingItemUi
import com.talravan.ui.search.SearchSettingsUiState
import com.talravan.ui.search.magicSearch.composable.MagicSearchGenerator
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Sample state in SUCCESS with one item of each variant. For example, the age range 24..38 lies
 * inside 18..60 and carries the ready-made label "24 - 38". The magic state has no examples.
 */
val previewState = SearchSettingsUiState(
    uiState = UiState(UiState.State.SUCCESS),
    items = listOf(
        SearchSettingItemUi.RangeSlider(
            setting = SearchSettingEntity(id = "age"),
            title = "âge",
            value = 24f..38f,
            valueRange = 18f..60f,
            steps = 0,
            minSeparation = 1f,
            maxVisualLimit = 60,
            valueLabel = "24 - 38",
            dimmed = false
        ),
        SearchSettingItemUi.InfiniteSlider(
            setting = SearchSettingEntity(id = "geoloc_radius"),
            title = "distance",
            value = 30f,
            valueRange = 0f..101f,
            steps = 0,
            unit = "km"
        ),
        SearchSettingItemUi.Geoloc(
            setting = SearchSettingEntity(id = "geoloc_enabled"),
            label = "me localiser",
            cityText = " Paris, Île-de-France",
            isChecked = true
        )
    ),
    magicState = MagicSearchGeneratorUiState(
        criteriaItems = listOf(
            MagicSearchCriteriaItem(
                configField = ConfigProfileField("hair_color"),
                label = "couleur de cheveux",
                hashtags = listOf("#brun", "#chatain")
            ),
            MagicSearchCriteriaItem(
                configField = ConfigProfileField("eyes_color"),
                label = "couleur des yeux",
                hashtags = listOf()
            )
        ),
        lockedText = "#brun #chatain",
        examples = null
    )
)

/**
 * Every callback ignores its arguments, so the screen can be composed without side effects.
 */
val previewActions = SearchSettingsActions(
    onNavigateBack = {},
    onReset = {},
    onRetry = {},
    onValidate = {},
    onRangeChanged = { _, _ -> },
    onDistanceChanged = { _, _ -> },
    onGeolocToggle = { _ -> },
    onRemoveCriteriaValue = { _, _ -> },
    onEditCriteria = { _, _ -> },
    onPersonalWishChanged = { _ -> }
)

@Composable
fun SearchSettingsScreen(
    state: SearchSettingsUiState,
    actions: SearchSettingsActions
) {
    // Read from the composition local. It also serves as a remember key, so the reset lambda is
    // rebuilt if the haptic provider changes.
    val haptic = LocalHapticFeedback.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                title = stringResource(id = R.string.search_title),
                lottieAction = AppToolbarLottieAction(
                    lottieRes = R.raw.lottie_search_reset,
                    description = stringResource(id = R.string.content_description_search_settings_reset),
                    onClick = remember(haptic, actions) {
                        {
                            // On each reset tap, confirm feedback fires first and onReset runs
                            // after it.
                            haptic.performHapticFeedback(HapticFeedbackType.Confirm)
                            actions.onReset()
                        }
                    }
                ),
                onNavigateBack = actions.onNavigateBack
            )
        )

        // Only the ERROR type goes to the error view. Every other type, loading included, goes to
        // SearchSettingsScreenLoaded, which checks for LOADING itself.
        when (state.uiState.state.type) {
            // The retry lambda drops the ErrorType argument and just calls onRetry. It is
            // remembered on actions, so its identity stays stable across recompositions.
            UiState.Type.ERROR ->
                SearchSettingsScreenError(
                    state = state.uiState,
                    function = remember(actions) {{ _ -> actions.onRetry() }}
                )
            else ->
                SearchSettingsScreenLoaded(
                    state = state,
                    actions = actions
                )
        }
    }
}

/**
 * Declared on ColumnScope so the Box can use weight(1f) and fill the height left under the
 * toolbar.
 */
@Composable
fun ColumnScope.SearchSettingsScreenError(
    state: UiState,
    function: (ErrorHelper.ErrorType?) -> Unit
) {
    // Falls back to the generic error string when the state carries no message.
    val stateMsg = state.errorMessage ?: App.getString(R.string.error)

    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // The error type is always the retry type, and the button label comes from that type's
        // stringRes.
        val type = ErrorHelper.ErrorType.ERROR_TYPE_RETRY
        ErrorView(
            type = type,
            description = stateMsg,
            buttonText = App.getString(type.stringRes),
            onClick = function
        )
    }
}

/**
 * Declared on ColumnScope so the spinner or list can take weight(1f) and leave room for the
 * validate button below it.
 */
@Composable
fun ColumnScope.SearchSettingsScreenLoaded(
    state: SearchSettingsUiState,
    actions: SearchSettingsActions
) {
    // Created before the loading check and shared by the scrollbar and verticalScroll, so the
    // scrollbar follows the real scroll position.
    val scrollMagicState = rememberScrollState()

    // Compares against the exact LOADING state, not just the type.
    if (state.uiState.state == UiState.State.LOADING) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgress()
        }
    } else {
        // The top and bottom padding come before the scroll modifiers and stay fixed. The
        // horizontal padding comes after verticalScroll, so it insets only the scrolled content.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(
                    top = TalravanTheme.dimen.x6Big,
                    bottom = TalravanTheme.dimen.x2Big
                )
                .verticalColumnScrollbar(scrollMagicState, isHeldVisible = true)
                .verticalScroll(scrollMagicState)
                .padding(horizontal = TalravanTheme.dimen.x2Big),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows are drawn in list order with no keys, so reordering the items recomposes rows
            // by position.
            state.items.forEach { ui ->
                SearchSettingItem(
                    ui = ui,
                    actions = actions
                )
            }

            // Skipped entirely when magicState is null. The generator's value, count and example
            // callbacks map to removing a criterion value, editing a criterion and changing the
            // personal wish, and personalWish is passed in as its text.
            state.magicState?.let { magicState: MagicSearchGeneratorUiState ->
                MagicSearchGenerator(
                    magicState,
                    searchText = state.personalWish,
                    onValueChange = actions.onRemoveCriteriaValue,
                    onCountChange = actions.onEditCriteria,
                    onExampleClick = actions.onPersonalWishChanged,
                    modifier = Modifier.padding(
                        top = TalravanTheme.dimen.x4Big,
                        bottom = TalravanTheme.dimen.small
                    )
                )
            }
        }
    }

    // Shown in every non-error state, even while loading, and clickable only when
    // isValidateEnabled is true.
    AppButton(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(vertical = TalravanTheme.dimen.x3Big),
        text = stringResource(id = R.string.search_button),
        type = AppButtonType.FILLED,
        onClick = actions.onValidate,
        enabled = state.isValidateEnabled
    )
}

/**
 * Exhaustive when over the sealed item types. Each branch adapts the item's fields to the matching
 * widget's parameters.
 */
@Composable
fun SearchSettingItem(
    ui: SearchSettingItemUi,
    actions: SearchSettingsActions
) {
    when (ui) {
        is SearchSettingItemUi.RangeSlider -> {
            // Binds the setting id into the callback. For example, dragging the age row to 20..38
            // calls onRangeChanged("age", 20f..38f). Keyed on ui and actions, so the lambda is
            // recreated whenever the item changes.
            val onValueChange = remember(ui, actions) {
                { value: ClosedFloatingPointRange<Float> ->
                    actions.onRangeChanged(ui.setting.id, value)
                }
            }
            // minSeparation is passed as the widget's stepSize, and dimmed maps to isDisabled.
            SearchSettingRangeSlider(
                title = ui.title,
                selectedRange = ui.value,
                valueRange = ui.valueRange,
                value = ui.valueLabel,
                onValueChanged = onValueChange,
                isDisabled = ui.dimmed,
                steps = ui.steps,
                stepSize = ui.minSeparation
            )
        }
        is SearchSettingItemUi.InfiniteSlider -> {
            // Same binding as the range slider. For example, moving the distance row to 45 calls
            // onDistanceChanged("geoloc_radius", 45f).
            val onValueChange = remember(ui, actions) {
                { value: Float ->
                    actions.onDistanceChanged(ui.setting.id, value)
                }
            }
            // The item's unit string is handed over as maxValueString.
            SearchSettingInfiniteSlider(
                title = ui.title,
                selectedValue = ui.value,
                valueRange = ui.valueRange,
                maxValueString = ui.unit,
                onValueChanged = onValueChange,
                steps = ui.steps,
            )
        }
        is SearchSettingItemUi.Geoloc -> {
            // The geoloc toggle needs no setting id, so onGeolocToggle is passed straight through
            // without a remembered wrapper.
            SearchSettingGeoloc(
                title = ui.label,
                value = ui.cityText,
                isEnabled = ui.isChecked,
                onValueChanged = actions.onGeolocToggle
            )
        }
    }
}
