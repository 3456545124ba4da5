/*
 * Defines composable lambdas for an audio instruction tooltip and a recorder reminder panel.
 * threadEditLambda1 renders the uppercased instruction text and is passed as the content of the
 * Card inside threadEditLambda2. Below that card sits a TriangleShape filled with the same
 * informationBackground color, so the card and the triangle read as one shape. threadEditLambda3
 * is independent and shows ThreadMicRecorderReminder on the primary color across the full width.
 */
package com.zenneto.ui.thread.message.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.adopteunmec.androidbr.R
import com.zenneto.ui.compose.composable.common.TriangleShape
import com.zenneto.ui.compose.theme.AppTheme

import java.util.Locale

/**
 * The ColumnScope receiver matches the type of Card's content slot, so this lambda can be handed
 * to Card directly. Locale.ROOT keeps the uppercasing the same on every device locale.
 */
val threadEditLambda1: (@Composable ColumnScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.thread_audio_instruction).toUpperCase(Locale.ROOT),
        modifier = Modifier.padding(horizontal = AppTheme.dimen.big, vertical = AppTheme.dimen.small),
        color = AppTheme.color.colorPrimaryDark,
        style = AppTheme.font.buttonText6,
    )
}

/**
 * The column aligns both rows to its end edge, so the card and the triangle line up from the
 * right.
 */
val threadEditLambda2: (@Composable () -> Unit) = {
    Column(
        modifier = Modifier
            .padding(end = AppTheme.dimen.x4Big)
            .wrapContentSize(),
        horizontalAlignment = Alignment.End
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Card(
                shape = RoundedCornerShape(AppTheme.dimen.big),
                content = threadEditLambda1,
                colors = CardDefaults.cardColors(
                    containerColor = AppTheme.color.informationBackground
                )
            )
        }
        // The larger end padding moves the triangle in from the card's right edge while the column
        // keeps it end-aligned.
        Row(
            modifier = Modifier.padding(end = AppTheme.dimen.x7Big),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TriangleShape(
                backgroundColor = AppTheme.color.informationBackground,
                width = AppTheme.dimen.small,
                height = AppTheme.dimen.big,
                angle = 180F,
            )
        }
    }
}

val threadEditLambda3: (@Composable () -> Unit) = {
    Column(
        modifier = Modifier
            .background(AppTheme.color.colorPrimary)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isPlaying is always passed as true here.
        ThreadMicRecorderReminder(isPlaying = true)
    }
}
