/*
 * Answers layout questions from the app-wide context's configuration, makes random non-negative
 * long ids, and turns an image at a URL into a round, icon-sized bitmap. The bitmap path runs in
 * order: open and decode the stream, crop to a centred square, scale to the platform icon size,
 * then circle it through the helper. A bad URL, a failed connection or undecodable data returns
 * null before any transform runs.
 */
package com.talravan.util.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Build
import com.talravan.App
import com.talravan.helper.picture.PictureTransformHelper
import java.io.IOException
import java.math.BigInteger
import java.net.URL
import java.nio.ByteBuffer
import java.util.UUID

object UIUtils {
    /**
     * The smallest width is at least 600dp in either orientation, so the answer does not change on
     * rotation.
     */
    fun isTablet(): Boolean {
        val context = App.context
        return (context.resources.configuration.smallestScreenWidthDp >= 600)
    }

    /**
     * Landscape only counts when the device already passes isTablet.
     */
    fun isTabletLandscape(): Boolean {
        val context = App.context
        return (isTablet()
                && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    // Derives a long from a random UUID, retrying until it is non-negative
    fun generateUniqueId(): Long {
        var exit: Boolean
        var longValue: Long
        do {
            val uuid = UUID.randomUUID()
            val buffer = ByteBuffer.wrap(ByteArray(16))
            buffer.putLong(uuid.leastSignificantBits)
            buffer.putLong(uuid.mostSignificantBits)
            // BigInteger reads the 16 bytes big-endian, and toLong keeps the low 64 bits, which
            // are the mostSignificantBits written second, so the sign comes from that value's top
            // bit.
            val bi = BigInteger(buffer.array())
            longValue = bi.toLong()
            // Zero can pass, but a negative value always loops again.
            exit = longValue >= 0
        } while (!exit)
        return longValue
    }

    // BITMAP
    fun getBitmapIcon(context: Context, cover: String): Bitmap? {
        // MalformedURLException is an IOException, so a bad cover string lands in the same catch
        // and gives null.
        val bitmap = try {
            val url = URL(cover)
            // One connection is opened; its stream is checked, decoded and then closed.
            val stream = url.openConnection().getInputStream()
            if (stream != null) {
                // decodeStream gives null for undecodable bytes, and the elvis then returns null
                // from the whole method.
                stream.use { BitmapFactory.decodeStream(it) } ?: return null
            } else return null
        } catch (e: IOException) {
            return null
        }

        val dimension = PictureTransformHelper.getSquareCropDimensionForBitmap(bitmap)
        // Centre-crops and scales to a square side of the helper's dimension, so the later scale
        // keeps the aspect ratio.
        val thumbImage = ThumbnailUtils.extractThumbnail(bitmap, dimension, dimension)
        val scaledBitmap = thumbImage.let {
            // The dimension comes in pixels, and toInt truncates any fraction.
            val iconSize = context.resources.getDimension(android.R.dimen.app_icon_size).toInt()
            Bitmap.createScaledBitmap(
                it,
                iconSize,
                iconSize,
                false
            )
        }
        return PictureTransformHelper.getCircledBitmap(scaledBitmap)
    }

    /**
     * Edge-to-edge is reported from API 30 up.
     */
    fun isEdgeToEdgeEnable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
