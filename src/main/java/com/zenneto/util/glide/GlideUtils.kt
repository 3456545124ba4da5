/*
 * Loads an image from any source Glide accepts into an ImageView through the app-wide context. The
 * variants differ only in the options placed between load(obj) and into(imageView), which pick the
 * decoded size and the thumbnail shown first.
 */
package com.zenneto.util.glide

import android.widget.ImageView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import jp.wasabeef.glide.transformations.BlurTransformation

object GlideUtils {

    /**
     *
     * ------------------------------------------------------
     * GLIDE
     * ------------------------------------------------------
     *
     * */

    fun glide(
        obj: Any?,
        imageView: ImageView
    ) {
        // thumbnail(0.3f) shows a copy at 30% of the target size while the full image loads, and
        // the placeholder covers the time before either one is ready.
        GlideApp.with(AumApp.context).load(obj).thumbnail(0.3f).aumPlaceholder().into(imageView)
    }

    fun glideResize(
        obj: Any?,
        imageView: ImageView
    ) {
        GlideApp.with(AumApp.context).load(obj).thumbnail(0.3f).aumPlaceholder().resizeUser().into(imageView)
    }

    fun glideResizeCircle(
        obj: Any?,
        imageView: ImageView,
        big: Boolean = false,
        blur: Boolean = false
    ) {
        val glideBuilder = GlideApp.with(AumApp.context).load(obj)
            .resizeUserCircle(big)

        // Thumbnail: blurred default picture, or a reduced copy with the default placeholder
        var builder = if (blur)
            glideBuilder.thumbnail(
                GlideApp.with(AumApp.context).load(R.drawable.default_profile_picture)
                    .apply(GlideOptions.bitmapTransform(BlurTransformation(25)))
            )
        else
            glideBuilder.thumbnail(0.3f)
                .aumPlaceholder()

        // Src
        if (blur) {
            // With blur on, the full image gets the same radius-25 blur as its thumbnail, so
            // neither stage shows a sharp picture.
            builder = builder.apply(GlideOptions.bitmapTransform(BlurTransformation(25)))
        }

        builder.into(imageView)
    }

    fun glideWithoutPlaceholder(
        obj: Any?,
        imageView: ImageView
    ) {
        GlideApp.with(AumApp.context).load(obj).thumbnail(0.3f).into(imageView)
    }
}
