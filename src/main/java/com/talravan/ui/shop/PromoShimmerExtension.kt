/*
 * Switches a ComposeView between an animated promo shimmer and nothing, so RecyclerView binds can
 * call it on every pass.
 */
package com.talravan.ui.shop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.isVisible
import com.talravan.ui.compose.composable.common.shimmer
import com.talravan.ui.compose.theme.TalravanTheme

// Shows the animated promo shimmer while [inPromo], otherwise hides it and
// disposes its composition. [selected] picks the shimmer color;
// [cornerRadiusRes], when given, clips it to rounded corners.
fun bindPromoShimmer(
    view: ComposeView,
    inPromo: Boolean,
    selected: Boolean,
    cornerRadiusRes: Int? = null,
) {
    if (inPromo) {
        view.isVisible = true
        // The composition is released when the view leaves the window or its holder is dropped
        // from the recycler pool, so a scrolled-off card stops composing.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        // Each promo bind replaces the content with one that captures the current selected and
        // cornerRadiusRes values.
        view.setContent {
            TalravanTheme {
                val bgColor: Color =
                    if (selected) TalravanTheme.color.themedGray10 else TalravanTheme.color.themedGray90
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(cornerRadiusRes?.let { radius ->
                            Modifier.clip(RoundedCornerShape(dimensionResource(radius)))
                        } ?: Modifier)
                        .shimmer(bgColor = bgColor),
                )
            }
        }
    } else {
        view.isVisible = false
        // Disposing, rather than only hiding, ends the shimmer animation when a recycled card is
        // no longer in promo.
        view.disposeComposition()
    }
}
