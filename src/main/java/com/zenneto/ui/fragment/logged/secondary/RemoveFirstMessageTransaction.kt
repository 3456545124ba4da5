/*
 * Drops the message at index 0 of the current user's thread, the slot where new messages are
 * inserted, and saves the thread. If no thread is found, nothing is removed.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm

internal class RemoveFirstMessageTransaction(private val listener: ThreadSendCallback) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val thread = listener.fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", listener.fragment.idUser).findFirst()
        thread?.messages?.removeAt(0)
        RealmUtils.copyToRealmOrUpdate(realm, thread)
    }
}
