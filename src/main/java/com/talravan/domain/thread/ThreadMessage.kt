/*
 * Holds one message of a thread as a mutable model. It can be built empty, as a preface row, as a
 * local warning or from an outgoing draft, and toEntity turns it back into a ThreadMessageEntity.
 * Its getters work out display values each time they are read, from date, tome, chapter and the
 * cached account and application config, so their results change with the clock and those caches.
 * Audio is kept in memory as bytes, and saveAudioByteArrayIntoFileHandler also writes it to a
 * cache file whose path is stored in audioCacheFile.
 */
package com.talravan.domain.thread

import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.thread.messages.ThreadMessageEntity
import com.talravan.extension.DataExtension
import com.talravan.helper.LocalizedDateHelper
import com.talravan.helper.RomanNumeralHelper
import com.talravan.helper.TimestampHelper
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class ThreadMessage() {
    var id: Long = 0L
    var threadId: Long = 0
    var from: String? = null
    var content: String? = null
    var typeMessage: String? = null
    /**
     * Epoch seconds, not milliseconds: the constructors divide currentTimeMillis by 1000, and the
     * visibility math multiplies by 1000.
     */
    var date: Long = 0L
    var tome: Int = 0
    var chapter: Int = 0
    var isUnRead: Boolean = false
    var url: String? = null
    var draft: Boolean = false
    var localWarning: ThreadMessageEntity.LocalWarning? = null
    var loading: Boolean = false
    var audioByteArray: ByteArray? = null
    var audioCacheFile: String? = null
    var audioDuration: Int = 0
    var preface = false
    var prefaceText: String? = null

    /**
     * Equality covers only id, sender, content, type, date, unread flag, tome, chapter, preface
     * and url, so instances that differ only in draft, loading, audio, warning, threadId or
     * prefaceText compare equal.
     */
    override fun equals(other: Any?): Boolean = with(DataExtension) {
        if (this === other) return@with true
        if (other?.javaClass != javaClass) return@with false
        other as ThreadMessage
        return@with other.id == id &&
                other.from == from &&
                other.content == content &&
                other.typeMessage == typeMessage &&
                other.date == date &&
                other.isUnRead == isUnRead &&
                other.tome == tome &&
                other.chapter == chapter &&
                other.preface == preface &&
                other.url == url
    }

    constructor(preface: Boolean, prefaceText: String?) : this() {
        this.preface = preface
        this.prefaceText = prefaceText
    }

    constructor(localWarning: ThreadMessageEntity.LocalWarning, message: ThreadMessage?) : this() {
        // Takes the given message's date, so the warning carries the same timestamp; with no
        // message it uses the current time in seconds.
        val date = message?.date ?: (System.currentTimeMillis() / 1000L)
        this.content = App.getString(localWarning.stringRes)
        this.date = date
        this.typeMessage = "local_warning"
        this.localWarning = localWarning
    }

    constructor(threadMessageDraft: ThreadMessageDraft) : this() {
        id = threadMessageDraft.id
        from = threadMessageDraft.from
        content = threadMessageDraft.content
        typeMessage = threadMessageDraft.type
        date = threadMessageDraft.date
        loading = threadMessageDraft.loading
        isUnRead = true
        draft = true
        audioByteArray = threadMessageDraft.audioByteArray
        audioDuration = getAudioDurationInSec(threadMessageDraft)
    }

    override fun toString(): String =
            "id:${id} - typeMessage:$typeMessage - date:${date} - content:$content - isDraft:$draft"

    /**
     * Only stored fields go in; isUnRead, draft, loading, localWarning and prefaceText are left
     * out and are lost on a round trip through the entity.
     */
    fun toEntity(): ThreadMessageEntity = ThreadMessageEntity(
        id = id,
        threadId = threadId,
        from = from,
        content = content,
        typeMessage = typeMessage,
        date = date,
        tome = tome,
        chapter = chapter,
        preface = preface,
        url = url,
        audioDuration = audioDuration,
        audioByteArray = audioByteArray,
        audioCacheFile = audioCacheFile,
    )

    val isFromRobot: Boolean get() = typeMessage in arrayOf("charm_accepted", "authorization_audio_accepted")
    val isFromHuman: Boolean get() = typeMessage in arrayOf("mail", "audio")
    val isFromMe: Boolean get() = AccountCache.get()?.id == from
    fun getHeaderDate(): String? = LocalizedDateHelper.getWeekdayDate(date, !TimestampHelper.isThisYear(date))
    fun isDraft(messageType: Int): Boolean = messageType == 4
    val tomeChapterString: String get() = App.getString(R.string.thread_tome_chapter, App.getString(R.string.thread_tome, RomanNumeralHelper.value(tome)).uppercase(Locale.ROOT), App.getString(R.string.thread_chapter, chapter.toString()).lowercase(Locale.ROOT))
    /**
     * Integer division truncates, so a draft duration of 2500 becomes 2, and a null duration
     * becomes 0.
     */
    fun getAudioDurationInSec(threadMessageDraft: ThreadMessageDraft): Int = (threadMessageDraft.audioDuration ?: 0L).div(1000).toInt()
    fun getContentString(messageType: Int): String? = if (messageType == 2) content else App.getString(R.string.thread_error_type_unknow)
    /**
     * True only when isDraft is false for the type, the type is not 3, and the message is already
     * read.
     */
    fun isMessageTextRead(messageType: Int): Boolean = !isDraft(messageType) && messageType != 3 && !isUnRead
    val messageSendTime: String get() = LocalizedDateHelper.getTime(date).orEmpty()
    val dateString: String? get() = getHeaderDate()?.split(' ')?.joinToString(" ") { it }
    val isAudioVisible: Boolean get() = audioMessageVisibilityRemainingDuration > 0

    fun getAudioMessageVisibilityLimitDuration(): Long = ApplicationCache.get()?.configThreadAudioVisibleDuration ?: 86_400_000L
    /**
     * Seconds of visibility left: the limit in ms minus the ms elapsed since date. With the
     * default 86,400,000 and a message sent one hour ago, (86,400,000 − 3,600,000) / 1000 =
     * 82,800. Once the limit has passed, the value is zero or below and isAudioVisible becomes
     * false.
     */
    val audioMessageVisibilityRemainingDuration: Long get() = (getAudioMessageVisibilityLimitDuration() - (System.currentTimeMillis() - date.times(1000L))) / 1000L
    val audioVisibilityRemainingDurationText: String get() = TimestampHelper.getDate(timestamp = audioMessageVisibilityRemainingDuration, format = R.string.timestamp_duration_format, sendToApi = true) ?: ""

    // Keeps the bytes and writes them to "<id>.mp4" in the cache directory
    fun saveAudioByteArrayIntoFileHandler(audioByteArray: ByteArray) {
        this.audioByteArray = audioByteArray
        if (audioByteArray != null) {
            // The file name depends only on id, so saving again for the same message overwrites
            // the earlier file.
            val file = File(App.context.cacheDir, "$id.mp4")
            with(FileOutputStream(file)) {
                use {
                    write(audioByteArray)
                }
            }
            // Set only after the write completes. If write throws, use closes the stream, the
            // exception propagates and audioCacheFile stays unchanged.
            this.audioCacheFile = file.absolutePath
        }
    }
}
