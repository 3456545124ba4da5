/*
 * Checks a captured picture's orientation and deletes its file, running both on the IO dispatcher
 * with the application context. A null Uri means nothing to do in both functions.
 */
package com.talravan.data.picture.camera

import android.content.Context
import android.net.Uri
import com.talravan.data.base.BaseDataViewModel
import com.talravan.helper.log.LogHelper
import com.talravan.helper.picture.PictureHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CameraAnalyseDataViewModel @Inject constructor(@ApplicationContext val context: Context) :
    BaseDataViewModel() {
    suspend fun isPictureLandscape(uri: Uri?) = withContext(Dispatchers.IO) {
        // A null uri yields false without calling PictureHelper.
        uri?.let { PictureHelper.isLandscape(context, it) } ?: false
    }

    suspend fun deletePictureFile(uri: Uri?) {
        withContext(Dispatchers.IO) {
            // The Uri path is used as a file system path, and a Uri without a path is skipped; a
            // SecurityException is logged rather than thrown.
            uri?.path?.let {
                try {
                    File(it).delete()
                } catch (securityException: SecurityException) {
                    LogHelper.e("CameraAnalyseDataViewModel/deletePictureFile", securityException.message)
                }
            }
        }
    }
}
