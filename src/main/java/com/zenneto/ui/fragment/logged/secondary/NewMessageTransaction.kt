/*
 * Realm transaction that builds a "mail" message from the typed text, puts it first in the
 * fragment's thread and saves the thread.
 */
package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

internal class NewMessageTransaction(private val listener: SendClickListener, private val text: String) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val message = listener.fragment.newThreadMessage("mail", text)

        listener.fragment.mThread?.messages?.add(0, message)
        RealmUtils.copyToRealmOrUpdate(realm, listener.fragment.mThread)

    }

}
