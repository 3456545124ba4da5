/*
 * Keeps composable lambdas for slider thumbs and for two stateful slider samples. The three thumb
 * lambdas discard their slider state and all draw the same SliderThumb. The sample lambdas keep
 * their values in remembered state and write each change back through onValueChange. That
 * write-back is what makes the slider follow the drag; the value passed in is always the stored
 * state. The file-wide opt-in allows the experimental SliderState and RangeSliderState types.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.talravan.ui.compose.composable.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talravan.ui.compose.theme.TalravanTheme

/**
 * This lambda and the next have identical bodies, and each ignores its RangeSliderState.
 */
val rangeSliderThumbLambda1: ComposableLambda =
    composableLambdaInstance(-1564636259, false) @Composable { _: RangeSliderState ->
        SliderThumb()
    }

val rangeSliderThumbLambda2: ComposableLambda =
    composableLambdaInstance(-550070839, false) @Composable { _: RangeSliderState ->
        SliderThumb()
    }

val sliderThumbLambda: ComposableLambda =
    composableLambdaInstance(786250572, false) @Composable { _: SliderState ->
        SliderThumb()
    }

val appRangeSliderLambda: ComposableLambda =
    composableLambdaInstance(804311915, false) @Composable {
        // remember keeps the chosen range across recompositions. The starting 24f..38f lies inside
        // the 18f..99f bounds.
        var range by remember { mutableStateOf(24f..38f) }
        val rangeConstraints = 18f..99f
        // Counted the Material way, as interior stops, 80 steps across 18f..99f give 82 positions
        // exactly 1 apart, since (99 - 18) / 81 = 1. The slider therefore lands on whole numbers.
        AppRangeSlider(
            value = range,
            valueRange = rangeConstraints,
            modifier = Modifier.padding(all = TalravanTheme.dimen.big),
            steps = 80,
            onValueChange = { range = it }
        )
    }

/**
 * Two sliders share the 0f..101f bounds but keep separate values.
 */
val appSliderInfiniteMaxLambda: ComposableLambda =
    composableLambdaInstance(862752764, false) @Composable {
        val rangeConstraints = 0f..101f
        val minValue: MutableFloatState = remember { mutableFloatStateOf(30f) }
        // This value starts exactly at the upper bound of 101f, while the other starts at 30f.
        val maxValue: MutableFloatState = remember { mutableFloatStateOf(101f) }
        // The two sliders are stacked at the start edge with x2Big spacing. Each onValueChange
        // writes only its own state, so moving one slider leaves the other unchanged.
        Column(
            modifier = Modifier.padding(all = TalravanTheme.dimen.big),
            verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.x2Big),
            horizontalAlignment = Alignment.Start,
            content = {
                AppSliderInfiniteMax(
                    value = minValue.floatValue,
                    valueRange = rangeConstraints,
                    onValueChange = { minValue.floatValue = it }
                )
                AppSliderInfiniteMax(
                    value = maxValue.floatValue,
                    valueRange = rangeConstraints,
                    onValueChange = { maxValue.floatValue = it }
                )
            }
        )
    }
