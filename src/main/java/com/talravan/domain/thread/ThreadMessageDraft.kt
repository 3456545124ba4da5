/*
 * Represents an outgoing message while it is composed and sent, before it becomes a ThreadMessage.
 * The secondary constructor stamps a fresh unique id and the current time in seconds, replaces a
 * null recipient or sender with "-1", and marks the draft loading and pending. For audio drafts,
 * the duration is read from the file that content refers to. saveAudioFileIntoByteArray later
 * loads that file's bytes, so toEntity can persist them with the upload token and upload state.
 */
package com.talravan.domain.thread

import com.talravan.data.thread.messages.ThreadMessageDraftEntity
import com.talravan.extension.StringExtension
import com.talravan.helper.DebugFeature
import com.talravan.helper.thread.audio.ThreadMessageFileHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.util.ui.UIUtils

class ThreadMessageDraft() {
    var id: Long = 0
    var sendTo: String = "-1"
    var from: String = "-1"
    var content: String? = null
    var type: String? = null
    var date: Long = 0
    var loading: Boolean = false
    var pending: Boolean = false
    var audioDuration: Long? = 0L
    var audioByteArray: ByteArray? = null
    var uploadToken: String? = null
    var uploaded: Boolean = false

    constructor(sendTo: String?, from: String?, content: String?, type: String?) : this() {
        id = UIUtils.generateUniqueId()
        this.sendTo = sendTo ?: "-1"
        this.from = from ?: "-1"
        this.content = with(StringExtension) { content.cleanStringOld() }
        this.type = type
        this.date = System.currentTimeMillis() / 1000L
        this.loading = true
        this.pending = true
        if (type == "audio") {
            // Passes the raw content argument, not the cleaned copy stored above.
            this.audioDuration = ThreadMessageFileHelper.getAudioFileDuration(content, true)
        }
    }

    override fun toString(): String = "id: $id, type: $type, date: $date, content: $content"
    fun toEntity(): ThreadMessageDraftEntity = ThreadMessageDraftEntity(
        id = id,
        sendTo = sendTo,
        from = from,
        content = content,
        type = type,
        date = date,
        loading = loading,
        pending = pending,
        audioDuration = audioDuration,
        audioByteArray = audioByteArray,
        uploadToken = uploadToken,
        isUploaded = uploaded,
    )

    fun saveAudioFileIntoByteArray() {
        // Loads at most once. A failure is logged with this draft's toString and leaves
        // audioByteArray null, as does a missing temp file.
        if(audioByteArray == null) {
            try {
                val audioFile = ThreadMessageFileHelper.getTempFile(content)
                this.audioByteArray = audioFile?.readBytes()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.THREAD, toString(), e)
            }
        }
    }
}
