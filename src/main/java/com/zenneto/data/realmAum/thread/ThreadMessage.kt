/*
 * Builds a message from JSON, returning null when it can't be used. Gson fills id and the nested
 * attributes block, and fromJson copies from, type, content and date into the stored fields. Mail
 * content is sentence-capitalised and then newline-cleaned. Other types keep their raw content.
 */
package com.zenneto.data.realmAum.thread

import com.zenneto.helper.StringHelper
import com.zenneto.util.ui.UIUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class ThreadMessage() : RealmObject() {

    var id: Long = 0

    @Ignore
    private var attributes: Attributes? = null

    var from: String? = null

    var content: String? = null

    /**
     * Gson can fill this from a top-level "type" key, but fromJson always overwrites it with
     * attributes.type.
     */
    @SerializedName("type")
    var typeMessage: String? = null

    var date: Long = 0

    var local: Boolean = false

    var fail: Boolean = false

    private inner class Attributes {

        var from: String? = null
            private set

        var type: String? = null
            private set

        var content: String? = null
            private set

        var date: Long = 0
            private set

    }

    companion object {

        fun fromJson(json: String): ThreadMessage? {

            val gson = Gson()

            val threadMessage: ThreadMessage = gson.fromJson(json, ThreadMessage::class.java)

            // Without an attributes block nothing can be copied, so the caller gets null instead
            // of an empty message.
            if (threadMessage.attributes == null) return null
            threadMessage.from = threadMessage.attributes?.from
            threadMessage.typeMessage = threadMessage.attributes?.type

            var content = threadMessage.attributes?.content

            content = if (threadMessage.typeMessage == "mail") {

                // A null from toCapSentence drops the whole message by returning null.
                val toCapSentence = UIUtils.toCapSentence(content) ?: return null
                StringHelper.cleanNewLines(toCapSentence)

            } else {
                content
            }
            threadMessage.content = content
            // A missing date falls back to 0.
            threadMessage.date = threadMessage.attributes?.date ?: 0

            return threadMessage

        }
    }

}
