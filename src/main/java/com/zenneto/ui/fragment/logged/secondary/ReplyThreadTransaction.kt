/*
 * Merges the messages returned after a reply into the thread that the caller passes in, marks the
 * thread replied, and saves it in the open transaction.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm

internal class ReplyThreadTransaction(private val listener: ThreadSendCallback, private val thread: Thread?, private val messages: ArrayList<ThreadMessage>?) : Realm.Transaction {

    override fun execute(realm: Realm) {

        // Remove first message
        thread?.messages?.removeAt(0)

        // Add messages which not exist in thread
        for (m in messages.orEmpty()) {
            // Linear scan by id, so messages already in the thread are not added twice. Each new
            // message goes to index 0, so if [a, b] are both new, b ends up in front of a.
            var exist = false
            for (m2 in thread?.messages.orEmpty()) {
                if (m.id == m2.id) exist = true
            }
            if (!exist) {
                thread?.messages?.add(0, m)
            }
        }

        // Change status
        thread?.status = "replied"

        // Change remote status
        thread?.remoteStatus = "new"
        // Also passes the status to the adapter, so the open list shows it without rereading
        // Realm.
        if (listener.fragment.mAdapterThread != null) listener.fragment.mAdapterThread?.setRemoteStatus(thread?.remoteStatus)

        // Save thread
        RealmUtils.copyToRealmOrUpdate(realm, thread)
    }
}
