/*
 * Realm transaction that deletes the UsersList whose id is searchAudio. When no such list exists,
 * the ?. call skips the delete.
 */
package com.zenneto.ui.fragment.logged.menu

import com.zenneto.data.realmAum.UsersList

import io.realm.Realm

class SearchClearTransaction(private val listener: SearchClearClickListener): Realm.Transaction {

    override fun execute(realm: Realm) {
        listener.search.mActivity.realm.where(UsersList::class.java).equalTo("id", "searchAudio").findFirst()?.deleteFromRealm()
    }

}
