/*
 * Lets the user pick an image from the gallery or take one with the camera, then prepares it and
 * uploads it. Both pickers start an activity for a result: 202 for the gallery and 203 for the
 * camera. The camera path first creates an empty JPEG in app storage and returns its Uri, and the
 * caller later hands that Uri to postPicture. postPicture decodes the image, caps its longer side
 * at 2000 px, applies the EXIF rotation and re-encodes it as JPEG. It checks the size against the
 * limit stored in Realm and then enqueues the upload with the caller's callback. getCircledBitmap
 * separately masks a bitmap to a circle for display.
 */
package com.zenneto.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.adopteunmec.androidbr.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.Application
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Picture
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.ui.UIUtils
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Date
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Callback

object PictureUtils {

    /**
     * The chosen image comes back in the fragment's onActivityResult under request code 202.
     */
    fun takePictureByGallery(fragment: F_Base) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.inscription_pick_image)), 202)
    }

    /**
     * Returns the Uri the camera is told to write to, so the caller can find the photo when code
     * 203 returns. Returns null when no app handles the capture intent or the file cannot be
     * created, and in those cases nothing is launched.
     */
    fun takePictureByCamera(activity: Activity, fragment: Fragment): Uri? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(activity.packageManager) != null) {
            var photoFile: File? = null
            // An IOException leaves photoFile null, so the camera is not started.
            try {
                photoFile = createImageFile(activity)
            } catch (ex: IOException) {
            }

            var photoURI: Uri? = null
            if (photoFile != null) {
                // Up to API 23 a plain file Uri is passed. Newer versions need a FileProvider
                // content Uri, whose authority packageName + ".provider" must match a provider
                // configured for the app, otherwise getUriForFile throws.
                photoURI = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) Uri.fromFile(photoFile)
                else FileProvider.getUriForFile(activity, activity.packageName + ".provider", photoFile)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                fragment.startActivityForResult(intent, 203)
            }
            return photoURI
        }
        return null
    }

    @Throws(IOException::class)
    private fun createImageFile(activity: Context): File {
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The timestamped prefix plus the random part that createTempFile adds keeps file names
        // unique.
        return File.createTempFile(
                "AUM_" + Utils.getSdf(R.string.picture_format, true).format(Date()) + "_",  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */)
    }

    /**
     * Content Uris ask the ContentResolver for the type, and other Uris infer it from the
     * lowercased file extension.
     */
    private fun getMimeType(activity: Context, uri: Uri): String {

        val mimeType: String? = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            activity.contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension
                    .toLowerCase())
        }

        return mimeType.toString()
    }

    /**
     * Turns EXIF orientation into clockwise degrees. It reads a stream on API 24+ and a file path
     * below that. Mirrored, missing or unreadable orientations all give 0.
     */
    private fun getRotation(activity: Activity, uri: Uri): Int {
        try {
            val ei: ExifInterface?
            ei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ExifInterface(activity.contentResolver.openInputStream(uri))
            else ExifInterface(uri.path)
            when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                ExifInterface.ORIENTATION_ROTATE_270 -> return 270
                else -> {
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun rotateBitmap(image: Bitmap, rotationDegrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // With filter set to true the bitmap is smoothed, and for 90 or 270 the output swaps width
        // and height.
        return Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
    }

    /**
     * Returns 0 when the upload is enqueued or an exception is caught, or the string id of the
     * max-size error when the JPEG is too large. The server's answer reaches hookCallback.
     */
    fun postPicture(mediaUri: Uri, activity: Activity, hookCallback: Callback<ApiReturn>): Int {
        try {
            val bitmap = BitmapFactory.decodeStream(activity.contentResolver.openInputStream(mediaUri))
            val rotation = getRotation(activity, mediaUri)
            var w = bitmap.width
            var h = bitmap.height
            // Keeps the aspect ratio with integer math: 4000x3000 becomes w=2000,
            // h=2000*3000/4000=1500, and images within 2000 keep their size.
            if (bitmap.width > 2000 || bitmap.height > 2000) {
                if (bitmap.width >= bitmap.height) {
                    h = 2000 * bitmap.height / bitmap.width
                    w = 2000
                } else {
                    w = 2000 * bitmap.width / bitmap.height
                    h = 2000
                }
            }
            // extractThumbnail scales to w x h and centre-crops. Since w/h matches the source
            // ratio, it effectively only scales.
            val thumbImage = ThumbnailUtils.extractThumbnail(bitmap, w, h)
            // Rotating after scaling lets the matrix work on the smaller bitmap.
            val result = rotateBitmap(thumbImage, rotation)
            val stream = ByteArrayOutputStream()
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val requestBody = RequestBody.create(MediaType.parse(getMimeType(activity, mediaUri)), stream.toByteArray())
            // The compressed byte count is compared with the configured limit. With no Application
            // record the limit is 0, so any non-empty body is rejected.
            if (requestBody.contentLength() > getApplicationConfigMaxUploadSize()) return R.string.error_picture_upload_maxsize
            HttpsClient.getInstance().createApiService(S_Picture::class.java).postPicture(requestBody).enqueue(hookCallback)
        } catch (ex: Exception) {
            Log.e("DatingApp", ex.message.toString())
            UIUtils.broadcastMessage(ex.toString())
        }
        return 0
    }

    /**
     * Reads configUploadPictureSize from the first Application row, giving 0 when there is no row
     * or the field is null. use closes the Realm instance afterwards.
     */
    private fun getApplicationConfigMaxUploadSize(): Long {
        var max: Long? = 0
        Realm.getDefaultInstance().use { realm ->
            val findFirst = realm.where(Application::class.java).findFirst()
            max = findFirst?.configUploadPictureSize
        }
        return max ?: 0
    }

    /**
     * Gives half the smaller side, for example 800x600 gives 300.
     */
    fun getSquareCropDimensionForBitmap(bitmap: Bitmap): Int {
        //use the smallest dimension of the image to crop to
        return if (bitmap.width >= bitmap.height) bitmap.height / 2 else bitmap.width / 2
    }

    /**
     * Draws an anti-aliased circle centred on the bitmap, with a radius of half its width, into a
     * transparent ARGB_8888 canvas. The source is then painted with SRC_IN, so only pixels inside
     * the circle survive.
     */
    fun getCircledBitmap(bitmap: Bitmap): Bitmap {

        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val roundPx = (bitmap.width / 2).toFloat()
        val roundPy = (bitmap.height / 2).toFloat()

        paint.isAntiAlias = true
        // Clearing to alpha 0 keeps the corners outside the circle transparent.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle(roundPx, roundPy, (bitmap.width / 2).toFloat(), paint)

        // The mode is set only after the circle is drawn, so the circle is painted normally and
        // then acts as the mask.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }
}
