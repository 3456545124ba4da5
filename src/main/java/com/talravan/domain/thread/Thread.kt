package com.talravan.domain.thread

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.api.MetaThreadDto
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.thread.ThreadEntity
import com.talravan.data.thread.messages.ThreadMessageEntity.LocalWarning
import com.talravan.data.user.UserEntity
import com.talravan.extension.StringExtension
import com.talravan.helper.TimestampHelper

class Thread() {
    var id: Long = 0
    var title: String? = null
        get() = StringExtension.capitalize(field)
    var timestamp: Long = 0
    var status: String? = null
    var remoteStatus: String? = null
    var readDate: Long = 0
    var isSpecial: Boolean = false
    var authorizationAudio:Boolean? = null
    var hasNewMessageFromNotification: Boolean = false
    var userId: String? = null
    var prefaceText: String? = null
    var nextUrl: String? = null
    var visible: Boolean = true

    // ========================
    // EXTERNAL LINKS
    // ========================
    var user: UserEntity? = null

    // ========================
    // INTERNAL LINKS
    // ========================
    var messages: MutableList<ThreadMessage> = mutableListOf()
    var messagesDraft: MutableList<ThreadMessageDraft> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Thread
        if (this.id != other.id) return false
        if (this.title != other.title) return false
        if (this.remoteStatus != other.remoteStatus) return false
        if (this.timestamp != other.timestamp) return false
        if (this.user?.id != other.user?.id) return false
        if (this.user?.summary?.isBlocked != other.user?.summary?.isBlocked) return false
        if (this.user?.isHidden != other.user?.isHidden) return false
        return true
    }

    // ========================
    // CONSTRUCTORS
    // ========================
    constructor(threadDto: MetaThreadDto?) : this() {
        this.id = threadDto?.id ?: 0
        this.title = threadDto?.title
        this.timestamp = threadDto?.timestamp ?: 0
        this.status = threadDto?.status
        this.remoteStatus = threadDto?.remoteStatus
        this.isSpecial = threadDto?.isSpecial ?: false
        this.authorizationAudio = threadDto?.authorizationAudio
        this.user = UserEntity.fromBasic(threadDto?.user?.basic)
        this.userId = this.user?.id
        this.prefaceText = threadDto?.preface?.text
    }

    // ========================
    // TOOLS
    // ========================
    fun toEntity(): ThreadEntity {
        return ThreadEntity(
            id = id,
            title = title,
            status = status,
            remoteStatus = remoteStatus,
            timestamp = timestamp,
            readDate = readDate,
            isSpecial = isSpecial,
            authorizationAudio = authorizationAudio,
            hasNewMessageFromNotification = hasNewMessageFromNotification,
            userId = userId,
            prefaceText = prefaceText,
            nextUrl = nextUrl,
            visible = visible
        )
    }

    fun getStatusLabel(): String {
        return when (status) {
            ThreadEntity.Companion.ThreadListFilter.READ.filter -> App.getString(R.string.mail_status_read)
            ThreadEntity.Companion.ThreadListFilter.REPLIED.filter -> App.getString(R.string.mail_status_replied)
            ThreadEntity.Companion.ThreadListFilter.NEW.filter -> App.getString(R.string.mail_status_new)
            else -> ""
        }
    }

    @Composable
    fun getStatusLabelColor(): Color {
        return when (status) {
            ThreadEntity.Companion.ThreadListFilter.NEW.filter -> colorResource(R.color.colorPrimaryDark)
            else -> colorResource(R.color.gray_50)
        }
    }

    fun getTimestampString(): String {
        return TimestampHelper.getAgo(timestamp)
    }

    fun needPicture() = !isSpecial

    // ========================
    // UPDATE
    // ========================
    fun update(threadDto: MetaThreadDto?) {
        this.title = threadDto?.title
        this.timestamp = threadDto?.timestamp ?: 0
        this.status = threadDto?.status
        this.remoteStatus = threadDto?.remoteStatus
        this.readDate = if (this.remoteStatus == ThreadEntity.Companion.ThreadListFilter.READ.filter) (System.currentTimeMillis() / 1000) else this.readDate
        this.isSpecial = threadDto?.isSpecial ?: false
        this.authorizationAudio = threadDto?.authorizationAudio
        this.user = UserEntity.fromBasic(threadDto?.user?.basic)
        this.userId = this.user?.id
        this.prefaceText = threadDto?.preface?.text
    }

    fun updateReadDate(date: Long) {
        this.readDate = date - 1
    }

    // ========================
    // MESSAGES
    // ========================
    fun getMyMessageLastIndex(myId: String?): Int {
        return if (myId == null) -1 else {
            if (this.nextUrl != null) {
                -1
            } else {
                messages.asReversed()
                    .withIndex()
                    .lastOrNull { it.value.from == myId }
                    ?.index ?: -1
            }
        }
    }

    fun getMyPenultimateMessageDate(myId: String?): Long? {
        return this.messages.filter { it.from == myId }.sortedByDescending { it.date }.drop(1).firstOrNull()?.date
    }

    val allMessages: List<ThreadMessage> get() {
        return this.messages.toMutableList().addStaticThreadMessages()
    }

    fun addLatestMessages(latestThreadMessages: List<ThreadMessage>): Boolean {
        var messageAdded = false
        latestThreadMessages.forEach { newMessage ->
            val isNewMessage = !this.messages.any { it.id == newMessage.id }
            if (isNewMessage) {
                messages.add(newMessage)
                messageAdded = true
            }
        }
        if (messageAdded) this.messages.takeIf { it.size > 1 }?.sortByDescending { it.date }
        return messageAdded
    }

    fun MutableList<ThreadMessage>.addStaticThreadMessages(): MutableList<ThreadMessage> {
        if (this.isNotEmpty() && isSpecial && nextUrl == null) {
            this.last().preface = true
            return this
        } else if (!isSpecial && nextUrl == null && !prefaceText.isNullOrEmpty()) {
            this.add(ThreadMessage(true, prefaceText))
            if (this.size > 1 && this[this.size - 2].isFromRobot) { // swap the preface with the robot message before it
                val robotMessage = this[this.size - 2]
                this[this.size - 2] = this[this.size - 1]
                this[this.size - 1] = robotMessage
            }
        }
        messagesDraft.forEach { this.add(0, ThreadMessage(it)) }

        val accountEntity = AccountCache.get()
        if (this.isNotEmpty()) {
            // only the leading run of the account's own messages gets its unread state
            for (message in this) {
                if (message.from != accountEntity?.id) break
                message.isUnRead = remoteStatus != ThreadEntity.Companion.ThreadListFilter.READ.filter && readDate < message.date
            }
        }

        val localWarning = getThreadWarningMessage(accountSender = accountEntity)
        if (localWarning != null) this.add(0, ThreadMessage(localWarning = localWarning, message = this.firstOrNull()))
        return this
    }

    // ========================
    // WARNING MESSAGES
    // ========================
    fun canSendAudioMessage(): Boolean {
        return ApplicationCache.isModuleThreadAudioEnabled && this.authorizationAudio == true
    }

    fun getThreadWarningMessage(accountSender: AccountEntity?): LocalWarning? {
        return when {
            getNonContactingInfo()?.first == true -> getNonContactingInfo()?.second
            !isMessageAuthorized(accountSender = accountSender, toMe = true) -> LocalWarning.RESTRICTED_MAX_MSG_SENT
            !isMessageAuthorized(accountSender = accountSender, toMe = false) -> LocalWarning.RESTRICTED_MAX_MSG_RECEIVED
            else -> null
        }
    }

    fun isMessageAuthorized(accountSender: AccountEntity?, toMe: Boolean): Boolean {
        if (!toMe and isSpecial) return true

        val maxWithoutAnswer = ApplicationCache.get()?.maxMailWithoutAnswer ?: 8
        val messagesWithDrafts = this.messages.asReversed().toMutableList()
        messagesDraft.forEach { messagesWithDrafts.add(ThreadMessage(it)) }

        val senderId = if (toMe) accountSender?.id else this.user?.id
        // count the sender's consecutive human messages, reset by any human message from someone else
        var consecutiveCount = 0
        messagesWithDrafts
            .takeLast(maxWithoutAnswer)
            .forEach {
                if (it.isFromHuman) {
                    if (it.from == senderId) consecutiveCount++ else consecutiveCount = 0
                }
            }
        val isAuthorized = consecutiveCount < maxWithoutAnswer
        return isAuthorized
    }

    fun needHideMessageEditBloc(messages: List<ThreadMessage>?): Boolean {
        return when {
            getNonContactingInfo()?.first == true -> true
            else -> needBlockKeyboard(messages = messages)
        }
    }

    fun getNonContactingInfo(): Pair<Boolean, LocalWarning?>? {
        return when (true) {
            user?.summary?.dead -> Pair(true, LocalWarning.DEAD)
            user?.summary?.isBlocked -> Pair(true, LocalWarning.BLOCKED)
            user?.summary?.let { !it.inContact } -> Pair(true, LocalWarning.BROKEN_CHARM)
            else -> null
        }
    }

    fun needBlockKeyboard(messages: List<ThreadMessage>?): Boolean {
        return when {
            isSpecial -> true
            messages.isNullOrEmpty() -> true
            else -> messages.first().localWarning?.blockKeyboard == true
        }
    }

    override fun toString(): String {
        return "id:" + this.id + " user:" + this.user?.summary?.pseudo
    }
}
