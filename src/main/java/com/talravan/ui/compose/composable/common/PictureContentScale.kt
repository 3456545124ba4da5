/*
 * Wraps the two Compose ContentScale modes offered for user pictures and exposes them through
 * contentScale.
 */
package com.talravan.ui.compose.composable.common

import androidx.compose.ui.layout.ContentScale

/**
 * How a user picture fills its frame.
 */
enum class PictureContentScale(val contentScale: ContentScale) {
    Crop(ContentScale.Crop),
    Fit(ContentScale.Fit),
}
