/*
 * Reads and writes thread messages and drafts through Realm query helpers, finding the parent
 * Thread by id and sorting its lists by date in memory. Draft writes hand a performAfter callback
 * to those helpers.
 */
package com.zenneto.data.thread.messages

import com.zenneto.data.thread.Thread
import com.zenneto.extension.realmDelete
import com.zenneto.extension.realmInsertOrUpdate
import com.zenneto.extension.realmQueryAll
import com.zenneto.extension.realmQueryFirst

object ThreadMessageDao {

    /**
     * Returns null when no thread matches; by default the newest message comes first.
     */
    fun getMessages(threadId: Long?, ascending: Boolean = false) =
        Thread().realmQueryFirst("id == $0", threadId)
            ?.messages?.let {
                if (ascending) it.sortedBy { it.date }
                else it.sortedByDescending { it.date }
            }

    /**
     * Returns a single draft, the oldest one with pending set, or null.
     */
    fun getFirstPendingMessageDrafts() =
        ThreadMessageDraft().realmQueryFirst("pending == $0 SORT(date ASC)", true)

    fun getMessageDraft(threadMessageId: Long?) =
        ThreadMessageDraft().realmQueryFirst("id == $0", threadMessageId)

    fun getMessageDrafts(threadId: Long?): List<ThreadMessageDraft>? =
        Thread().realmQueryFirst("id == $0", threadId)?.messagesDraft?.sortedBy{ it.date }

    // Most recent message of the thread sent by the given account
    fun getMyLastMessage(accountId: Long?, threadId: Long?) =
        Thread().realmQueryFirst("id == $0", threadId)
            ?.messages
            ?.filter { it.from == accountId.toString() }
            ?.sortedByDescending { it.date}
            ?.firstOrNull()


    fun unsetLoadingThreadMessagesDraft(performAfter: () -> Unit) {
        // When no draft is loading, nothing is written and performAfter is never called.
        ThreadMessageDraft().realmQueryAll("loading == $0", true)
            ?.takeIf { it.isNotEmpty() }
            ?.map { messageDraft ->
                messageDraft.loading = false
                // The changed drafts are collected into a list so they are all written back in one
                // call.
                messageDraft
            }?.realmInsertOrUpdate(performAfter)
    }

    fun removeMessageDraft(threadMessageId: Long, performAfter: () -> Unit) {
        ThreadMessageDraft().realmDelete("id == $0", threadMessageId, performAfter = performAfter)
    }

    fun updateMessage(data: ThreadMessage) {
        data.realmInsertOrUpdate()
    }

    fun updateMessageDraft(data: ThreadMessageDraft?, performAfter: () -> Unit) {
        // A null draft is ignored, and performAfter is then not invoked.
        data?.let {draft ->
            draft.realmInsertOrUpdate(performAfter)
        }
    }
}
