/*
 * Applies bitmap transforms for rotation, cropping size and circular masking, and re-encodes saved
 * pictures. flipRotation builds a Matrix from the EXIF rotation, read through
 * PictureHelper.getRotation, plus an optional horizontal mirror. getCleanedPicture applies such a
 * matrix to a file bitmap and writes it as a new JPEG. rotateBitmap serves the upload path in
 * PictureHelper.
 */
package com.talravan.helper.picture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri

import com.talravan.helper.log.LogHelper

import java.io.File
import java.io.FileOutputStream

object PictureTransformHelper {

    /**
     * createBitmap shifts the rotated result so it fits in its bounds, so 90 or 270 degrees swap
     * width and height. The true flag enables filtering.
     */
    fun rotateBitmap(bitmap: Bitmap, rotation: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * Returns half of the shorter side. Example: 800x600 gives 300.
     */
    fun getSquareCropDimensionForBitmap(bitmap: Bitmap): Int {
        //use the smallest dimension of the image to crop to
        return if (bitmap.width >= bitmap.height) bitmap.height / 2 else bitmap.width / 2
    }

    /**
     * Draws an opaque circle centered on the bitmap with radius half its width. SRC_IN then keeps
     * bitmap pixels only where the circle is. On a bitmap wider than it is tall, the circle runs
     * past the top and bottom and is clipped there.
     */
    fun getCircledBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        paint.isAntiAlias = true
        // Clearing to transparent leaves pixels outside the circle transparent in the output.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle((bitmap.width / 2).toFloat(),
            (bitmap.height / 2).toFloat(),
            (bitmap.width / 2).toFloat(), paint
        )
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    /**
     * A null uri is passed to getRotation as Uri.EMPTY. The mirror is post-applied, so it happens
     * after the rotation, about the center of the unrotated image. Example: a 400x300 image
     * mirrors around (200, 150).
     */
    fun flipRotation(context: Context, uri: Uri?, invert: Boolean): Matrix {
        val matrix = Matrix()

        // add image rotation in matrix
        val rotation = PictureHelper.getRotation(context, uri ?: Uri.EMPTY)
        matrix.postRotate(rotation.toFloat())

        if (invert) {
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = true

            // Reads only the bounds, from uri.path, so uri must point at a local file.
            BitmapFactory.decodeFile(uri?.path, bitmapOptions)

            val width = bitmapOptions.outWidth
            val height = bitmapOptions.outHeight

            // decodeFile may fail to read the bounds, leaving them unset
            if (width > 0 && height > 0) {
                matrix.postScale(-1f, 1f, width / 2f, height / 2f)
            } else {
                LogHelper.e(message = "flipRotation: could not read bitmap bounds for $uri")
            }
        }

        return matrix
    }

    /**
     * Decodes the file at uri.path and throws IllegalStateException if that fails. It writes the
     * optionally transformed bitmap to directory/fileName and returns a file URI. Re-encoding
     * writes pixels only, so the original EXIF is not carried over.
     */
    fun getCleanedPicture(
        fileName: String,
        directory: File?,
        uri: Uri?,
        matrix: Matrix?,
        quality: Int
    ): Uri {
        val f = File(directory, fileName)

        val originalBitmap: Bitmap =
            BitmapFactory.decodeFile(uri?.path) ?: error("getCleanedPicture: could not decode bitmap at $uri")
        var rotatedBitmap: Bitmap = originalBitmap

        if (matrix != null) {
            rotatedBitmap = Bitmap.createBitmap(
                originalBitmap,
                0,
                0,
                originalBitmap.width,
                originalBitmap.height,
                matrix,
                true)

        }

        // clean metadatas
        try {
            FileOutputStream(f).use {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)

            }
        } finally {
            // The identity check avoids recycling one bitmap twice when no matrix was given. Both
            // bitmaps are freed even if the write throws.
            if (rotatedBitmap != originalBitmap) {
                rotatedBitmap.recycle()
            }

            originalBitmap.recycle()
        }

        return Uri.fromFile(f)
    }
}
