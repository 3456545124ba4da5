/*
 * Replaces a failed message with a freshly built one that has the same type and text. The failed
 * entry is removed from its position and the new one is put at index 0, just before
 * FailMessageClickListener posts it again.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm

internal class ReplaceFailedMessageTransaction(private val listener: FailMessageClickListener) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val thread = listener.fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", listener.fragment.idUser).findFirst()
        if (thread != null) {
            thread.messages.removeAt(listener.position)
            val tm = listener.fragment.newThreadMessage(listener.type, listener.message)
            thread.messages.add(0, tm)
            // Save thread
            RealmUtils.copyToRealmOrUpdate(realm, thread)
        }
    }
}
