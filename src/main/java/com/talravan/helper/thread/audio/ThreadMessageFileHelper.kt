/*
 * Reads audio file durations in milliseconds through MediaMetadataRetriever and wraps paths in
 * File objects. getAudioFileDurationInSec builds on getAudioFileDuration and always requests the
 * one-second minimum. A null or empty path gives 0 milliseconds before the minimum is applied.
 */
package com.talravan.helper.thread.audio

import android.media.MediaMetadataRetriever
import android.net.Uri

import com.talravan.App
import com.talravan.helper.log.LogHelper

import java.io.File

object ThreadMessageFileHelper {

    fun getAudioFileDuration(filePath: String?, keepMinimum: Boolean): Long {
        val duration: Long =
            if (filePath.isNullOrEmpty()) {
                0
            } else {
                // Any failure is logged and yields 0. This includes a missing duration, whose
                // "null" text fails toLong.
                try {
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(App.context, Uri.parse(filePath))

                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toString().toLong()
                } catch (exception: Exception) {
                    LogHelper.e(null, exception)
                    0
                }
            }

        // Durations under one second are raised to one second when a minimum is requested
        return if (duration < 1000L && keepMinimum)
            1000L
        else
            duration
    }

    fun getAudioFileDurationInSec(filePath: String?): Int {
        // Integer division truncates, so 2500 ms gives 2. A duration of 0 or 400 ms is first
        // raised to 1000, so the result is at least 1.
        return (getAudioFileDuration(filePath, true) / 1000).toInt()
    }

    fun getTempFile(path: String?): File? {
        return path?.let { File(it) }
    }
}
