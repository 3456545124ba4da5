/*
 * Reads an audio file's playback length through MediaMetadataRetriever, resolving the path as a
 * Uri against the app context. The result comes in milliseconds or in whole seconds, and any
 * failure counts as zero length.
 */
package com.zenneto.helper.thread.audio

import android.media.MediaMetadataRetriever
import android.net.Uri

import com.zenneto.AumApp
import com.zenneto.helper.log.LogHelper

import java.io.File

object ThreadMessageFileHelper {

    /**
     * Integer division drops the remainder, so 2500 ms gives 2 seconds. The ceiling step means a
     * missing or sub-second file still reports 1 second.
     */
    fun getAudioFileDurationInSec(fileName: String?): Int {
        return (getAudioFileDuration(fileName, isCeil = true) / 1000).toInt()
    }

    fun getTempFile(filename: String?): File? {
        return if (filename != null) File(filename) else null
    }

    /**
     * Returns milliseconds, or 0 when the path is null or empty or extraction throws. With isCeil,
     * anything below 1000 is raised to 1000.
     */
    fun getAudioFileDuration(filePath: String?, isCeil: Boolean): Long {
        var duration: Long = 0
        if (!filePath.isNullOrEmpty()) {
            try {
                val dataSource = MediaMetadataRetriever()
                dataSource.setDataSource(AumApp.context, Uri.parse(filePath))
                // A null metadata value becomes the text "null", which fails toLong and lands in
                // the catch, leaving duration at 0.
                duration = dataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toString().toLong()
            } catch (e: Exception) {
                LogHelper.e(e = e)
            }
        }
        val urlDuration = if (duration < 1000 && isCeil) {
            1000L
        } else {
            duration
        }
        return urlDuration
    }

}
