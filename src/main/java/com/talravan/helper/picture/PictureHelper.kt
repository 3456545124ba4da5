/*
 * Reads image data from URIs and prepares it for upload, and sends the user to picture selection
 * or the camera once permissions are granted. getPictureByteArray is the main path: it decodes the
 * bitmap, reads its EXIF rotation through getRotation, scales it down to the entity's resize size
 * unless the developer bypass preference is set, and rotates it with
 * PictureTransformHelper.rotateBitmap. It then hands the result to getPictureByteArrayFromUri,
 * which compresses it to JPEG and rejects images at or below the minimum size. getMimeType falls
 * back to getFileExtensionFromUrl for URIs that are not content URIs. selectPicture and goToCamera
 * only request the missing permission and return when it is not granted.
 */
package com.talravan.helper.picture

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore.Images.Media
import android.webkit.MimeTypeMap

import androidx.core.os.bundleOf
import androidx.exifinterface.media.ExifInterface

import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.PermissionHelper
import com.talravan.helper.log.LogHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.base.bsd.show
import com.talravan.ui.picture.edit.selection.PictureSelectionBSD

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PictureHelper {

    fun getFileExtensionFromUrl(url: String): String {
        if (url.isNotEmpty()) {
            var fixedUrl = url
            val hashIndex = url.lastIndexOf('#')
            // The checks use > 0, so a '#', '?' or '/' at index 0 is kept and then fails the
            // character check, giving an empty result.
            if (hashIndex > 0) {
                fixedUrl = fixedUrl.substring(0, hashIndex)
            }
            val questionMarkIndex = fixedUrl.lastIndexOf('?')
            if (questionMarkIndex > 0) {
                fixedUrl = fixedUrl.substring(0, questionMarkIndex)
            }
            val slashIndex = fixedUrl.lastIndexOf('/')
            if (slashIndex > 0) {
                fixedUrl = fixedUrl.substring(slashIndex + 1)
            }
            if (fixedUrl.isNotEmpty() && fixedUrl.matches("[a-zA-Z_\\d.\\-()%~]+"
                    .toRegex()
                )
            ) {
                val dotIndex = fixedUrl.lastIndexOf('.')
                // With dotIndex > 0, a name such as ".jpg" counts as having no extension.
                if (dotIndex > 0) {
                    return fixedUrl.substring(dotIndex + 1)
                }
            }
        }
        return String()
    }

    /**
     * Content URIs ask the resolver. Other URIs guess from the lowercased extension. The result is
     * null when neither source knows the type.
     */
    fun getMimeType(uri: Uri): String? {
        val mimeType: String? = if (uri.scheme == "content") {
            App.context.contentResolver.getType(uri)
        } else {
            val path = uri.toString()
            val extension = getFileExtensionFromUrl(path)
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
        }
        return mimeType
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including mirrored
     * or undefined orientations, a missing EXIF block or an IO failure, gives 0. When the resolver
     * returns no stream, EXIF is read from the URI path as a file instead.
     */
    fun getRotation(context: Context, imageUri: Uri): Int {
        val stream: InputStream? = try {
            context.contentResolver.openInputStream(imageUri)
        } catch (ioex: IOException) {
            LogHelper.e(throwable = ioex)
            return 0
        }

        val exif: ExifInterface? = try {
            if (stream == null) {
                imageUri.path?.let {
                    ExifInterface(it)
                }
            } else {
                stream.use {
                    ExifInterface(it)
                }
            }
        } catch (ioex: IOException) {
            LogHelper.e(throwable = ioex)
            return 0
        }

        val orientation: Int? = exif?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED)

        orientation?.let {
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        }

        return 0
    }

    /**
     * inJustDecodeBounds reads only the header dimensions without allocating pixels. If the stream
     * is null or unreadable, the bounds stay unset and the comparison yields false. A square image
     * also yields false.
     */
    fun isLandscape(context: Context, pictureUri: Uri): Boolean {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true

        try {
            context.contentResolver.openInputStream(pictureUri)?.use {
                BitmapFactory.decodeStream(it, null, bounds)
            }
        } catch (e: IOException) {
            LogHelper.e(throwable = e)
            return false
        }

        return bounds.outWidth > bounds.outHeight
    }

    /**
     * Runs on the IO dispatcher. It returns null after any exception, logging the dimensions
     * reached so far, or when getPictureByteArrayFromUri rejects the size.
     */
    suspend fun getPictureByteArray(
        context: Context,
        uri: Uri,
        pictureEntity: PictureConfigEntity
    ): ByteArray? {
        return withContext(Dispatchers.IO) {
            val sizeLimitBypass = SharedPreferencesHelper.get().getBoolean(
                Constants.Preference.DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key,
                false
            )
            var width: Int = 0
            var height: Int = 0
            try {
                val sizeLimit = pictureEntity.resizeSize

                // A failed decode gives null, which the non-null Bitmap type turns into an
                // exception that the catch below handles.
                val image: Bitmap = BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri))

                // getRotation opens the URI a second time just to read EXIF.
                val rotation = getRotation(context, uri)

                width = image.width
                height = image.height

                if ((image.width > sizeLimit || image.height > sizeLimit) && !sizeLimitBypass) {
                    // Uses the smaller ratio so the longer side lands exactly on sizeLimit and the
                    // aspect ratio holds. Example: sizeLimit 1000 and a 4000x3000 image give
                    // scaleWidth 0.25 and scaleHeight 0.333, so the scale is 0.25 and the result
                    // is 1000x750.
                    val scaleWidth: Float = sizeLimit / width.toFloat()
                    val scaleHeight: Float = sizeLimit / height.toFloat()
                    val scale: Float = if (scaleWidth > scaleHeight) {
                        scaleHeight
                    } else {
                        scaleWidth
                    }

                    height = (height * scale).toInt()
                    width = (width * scale).toInt()
                }

                // When no resize happened, width and height equal the original, so only the copy
                // is made.
                val mutableImage: Bitmap = ThumbnailUtils.extractThumbnail(
                    image,
                    width,
                    height
                )

                val rotatedImageBitmap: Bitmap = PictureTransformHelper.rotateBitmap(mutableImage,
                    rotation
                )
                DebugFeature.PICTURE.debug(message = "h:" + rotatedImageBitmap.height + " w: " + rotatedImageBitmap.width)

                // The dimensions passed are from before rotation, so 90 and 270 degrees swap them.
                // The minimum check compares both sides with the same value, so the swap does not
                // change the outcome.
                val byteArray = getPictureByteArrayFromUri(
                    rotatedImageBitmap,
                    pictureEntity.minSize,
                    pictureEntity.quality,
                    height,
                    width
                )
                return@withContext byteArray
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.PICTURE,
                    toString(),
                    Exception("width: $width - height: $height - e: $e")
                )
            }
            return@withContext null
        }
    }

    /**
     * Lists the DATA column of every image in external MediaStore, newest added first. The list is
     * empty when the query returns null or no rows.
     */
    fun getPicturesAbsolutePath(context: Context): ArrayList<String> {
        val listOfAllImages = ArrayList<String>()
        val uri: Uri = Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            Media.DATA
        )
        val cursor: Cursor? = context.contentResolver.query(
            uri,
            projection,
            null,
            null,
            Media.DATE_ADDED + " DESC"
        )

        // moveToFirst positions on the first row before the loop, so moveToNext continues from the
        // second row.
        if (null != cursor && cursor.moveToFirst()) {
            val columnIndexPath: Int = cursor.getColumnIndexOrThrow(Media.DATA)
            listOfAllImages.add(cursor.getString(columnIndexPath))
            while (cursor.moveToNext()) {
                listOfAllImages.add(cursor.getString(columnIndexPath))
            }
        }

        cursor?.close()
        return listOfAllImages
    }

    fun selectPicture(
        activity: BaseActivity,
        fragment: BaseFragment,
        pictureCount: Int,
        maxPictureCount: Int,
        onImageSelect: (ArrayList<String>) -> Unit
    ) {
        if (!PermissionHelper.arePermissionsGranted(PermissionHelper.storageAccessPermissions)) {
            PermissionHelper.requestStorageAccessPermission(
                activity,
                fragment
            )
            return
        }

        PictureSelectionBSD
            .newInstance(
                pictureCount,
                maxPictureCount,
                onImageSelect
            )
            .show(activity)
    }

    fun goToCamera(
        baseAppCompatActivity: BaseActivity,
        fragment: BaseFragment,
        from: String
    ) {
        if (!PermissionHelper.arePermissionsGranted(PermissionHelper.cameraPermissions)) {
            PermissionHelper.requestCameraPermission(baseAppCompatActivity, fragment)
            return
        }

        val bundle = bundleOf("FROM" to from)

        // Only LoggedActivity and LaunchActivity open the camera screen, passing the caller tag
        // under "FROM". Any other activity does nothing.
        when (baseAppCompatActivity) {
            is LoggedActivity -> {
                baseAppCompatActivity.toMinorFrag("Minor_Camera", bundle)
            }
            is LaunchActivity -> {
                baseAppCompatActivity.toMinorFrag("Minor_Camera", bundle)
            }
        }
    }

    /**
     * Compresses first and then checks the size. Both height and width must exceed minSize unless
     * the bypass is set. Example: minSize 200 and a 300x200 image are rejected, because height 200
     * <= 200. Rejection logs an error, shows a notification and returns null.
     */
    fun getPictureByteArrayFromUri(
        imageBitmap: Bitmap,
        minSize: Long,
        quality: Int,
        height: Int,
        width: Int
    ): ByteArray? {
        val sizeLimitBypass = SharedPreferencesHelper.get().getBoolean(
            Constants.Preference.DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key,
            false
        )

        val stream = ByteArrayOutputStream()
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)

        return if (!(height <= minSize || width <= minSize) || sizeLimitBypass) {
            stream.toByteArray()
        } else {
            FirebaseCrashlyticsHelper.logError(
                DebugFeature.PICTURE,
                toString(),
                Exception("width: $width - height: $height - e: error_picture_upload_minsize")
            )
            NotificationHelper.displayNotification(R.string.error_picture_upload_minsize)
            null
        }
    }
}
