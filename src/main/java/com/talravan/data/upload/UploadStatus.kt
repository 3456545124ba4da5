/*
 * Holds one polled upload state; code is compared with the UploadStatusCode values, which reuse
 * HTTP status numbers.
 */
package com.talravan.data.upload

/**
 * State of an upload, polled with its token (GET upload/status); code is an [UploadStatusCode]
 * code, null when the response has none.
 */
data class UploadStatus(
    val id: String,
    val code: Int?,
    val uploadToken: String? = null,
) {
    /**
     * While the code is IN_PROGRESS the status is polled again; any other code ends the polling.
     */
    enum class UploadStatusCode(val code: Int) {
        IN_PROGRESS(202),
        DONE(200),
        FAILED(400),
    }
}
