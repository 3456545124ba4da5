/*
 * Deletes the message at the position carried by the FailMessageClickListener that created this
 * transaction, then saves the thread. If no thread is stored for fragment.idUser, nothing changes.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm

internal class RemoveMessageTransaction(private val listener: FailMessageClickListener) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val thread = listener.fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", listener.fragment.idUser).findFirst()
        // Remove the failed message and save thread
        if (thread != null) {
            // position must be a valid index into messages, because removeAt throws on an
            // out-of-range index.
            thread.messages.removeAt(listener.position)
            RealmUtils.copyToRealmOrUpdate(realm, thread)
        }
    }
}
