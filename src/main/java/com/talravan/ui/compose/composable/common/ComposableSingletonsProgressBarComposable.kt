/*
 * Holds two composable lambdas, each built once at top level so every call site reuses the same
 * instance. One draws a slider legend marker and takes a SliderState it never reads; the other
 * lays out a ProgressBar sample at half progress. Both take their sizes and colours from
 * TalravanTheme. The file-wide opt-in is what allows the experimental SliderState type in the
 * marker's signature.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.talravan.ui.compose.composable.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talravan.ui.compose.theme.TalravanTheme

/**
 * The SliderState argument is ignored, so the marker looks the same at every slider position. It
 * is a filled rectangle, and offset only moves where it is drawn, not the space it takes in
 * layout.
 */
val legendIndicatorLambda: ComposableLambda =
    composableLambdaInstance(599526611, false) @Composable { _: SliderState ->
        Spacer(
            modifier = Modifier
                .width(TalravanTheme.dimen.legendProgressBarIndicatorHeight)
                .height(TalravanTheme.dimen.mediumLess)
                .offset(y = TalravanTheme.dimen.legendProgressBarOffset)
                .background(color = TalravanTheme.color.colorPrimaryDark)
        )
    }

/**
 * Takes no parameters and always shows the fixed value 0.5f, so the bar renders half filled at the
 * themed audio-message width.
 */
val progressBarLambda: ComposableLambda =
    composableLambdaInstance(292453349, false) @Composable {
        // Pads all four sides by the big dimension and centres the bar horizontally at the top of
        // the column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = TalravanTheme.dimen.big),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                ProgressBar(
                    progress = 0.5f,
                    modifier = Modifier
                        .width(TalravanTheme.dimen.threadAudioMessageProgressWidth)
                        .height(TalravanTheme.dimen.extraSmall),
                    progressColor = TalravanTheme.color.colorPrimary,
                    backgroundColor = TalravanTheme.color.gray50
                )
            }
        )
    }
