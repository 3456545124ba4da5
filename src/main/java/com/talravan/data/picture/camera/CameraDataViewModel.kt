/*
 * Creates files for new captures and post-processes captured pictures, doing disk and DAO work on
 * the IO dispatcher. createCaptureFile builds a time-based name inside getOutputDirectory.
 * processCapturedPicture reads the stored quality and passes the raw Uri, output directory, title
 * and flip rotation to PictureTransformHelper.
 */
package com.talravan.data.picture.camera

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.talravan.App
import com.talravan.R
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.helper.TimestampHelper
import com.talravan.helper.picture.PictureTransformHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CameraDataViewModel @Inject constructor(@ApplicationContext val context: Context, private val pictureConfigDao: PictureConfigDao) :
    BaseDataViewModel() {
    suspend fun createCaptureFile() = withContext(Dispatchers.IO) {
        // The name is the current time formatted with timestamp_picture_format, then wrapped by
        // picture_name_format.
        val fileName = TimestampHelper.getSimpleDateFormat(R.string.timestamp_picture_format, true)
            .format(System.currentTimeMillis())
        File(getOutputDirectory(), App.getString(R.string.picture_name_format, fileName))
    }

    fun getOutputDirectory(): File {
        val mediaDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let {
            // mkdir's result is ignored, and the exists check below decides whether this app-named
            // subfolder is used.
            File(it, App.getString(R.string.app_name)).apply { mkdir() }
        }
        // Falls back to internal storage when the external pictures directory is unusable
        return if (mediaDir != null && mediaDir.exists()) mediaDir else context.filesDir
    }

    suspend fun processCapturedPicture(rawUri: Uri?, outputDirectory: File?, title: String, needFlip: Boolean) =
        withContext(Dispatchers.IO) {
            val pictureConfig: PictureConfigEntity? = pictureConfigDao.get()
            // Without a stored config, quality defaults to 80.
            val quality = pictureConfig?.quality ?: 80

            PictureTransformHelper.getCleanedPicture(
                title,
                outputDirectory,
                rawUri,
                PictureTransformHelper.flipRotation(
                    context,
                    rawUri,
                    needFlip
                ),
                quality
            )
        }
}
