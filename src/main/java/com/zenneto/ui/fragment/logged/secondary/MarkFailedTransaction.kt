/*
 * Flags the message at index 0 of the current user's thread as failed and writes the thread back,
 * inside a Realm transaction. Index 0 is where the other transactions insert messages.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm

internal class MarkFailedTransaction(private val listener: ThreadSendCallback) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val thread = listener.fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", listener.fragment.idUser).findFirst()
        thread?.messages?.get(0)?.fail = true
        thread?.messages?.apply { set(0, thread?.messages?.get(0))  }
        RealmUtils.copyToRealmOrUpdate(realm, thread)
    }
}
