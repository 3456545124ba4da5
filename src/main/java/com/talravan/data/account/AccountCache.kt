/*
 * Holds the current account in memory; @Volatile makes a new value visible to reads on other
 * threads.
 */
package com.talravan.data.account

import com.talravan.data.user.UserEntity

object AccountCache {
    @Volatile
    private var account: AccountEntity? = null

    fun get(): AccountEntity? = account

    var user: UserEntity?
        get() = account?.user
        set(value) {
            // With no cached account this stays null, so the user is dropped.
            account = account?.withUser(value)
        }

    fun set(account: AccountEntity?) {
        this.account = account
    }

    fun clear() {
        account = null
    }
}
