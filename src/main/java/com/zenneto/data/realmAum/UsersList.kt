/*
 * Stores a Realm group of users with an id, a free-text commentary and a creation time in
 * milliseconds.
 */
package com.zenneto.data.realmAum

import com.zenneto.data.realmAum.user.User

import io.realm.RealmList
import io.realm.RealmObject

open class UsersList() : RealmObject() {

    private var id: String? = null
    var users: RealmList<User> = RealmList()
        private set
    var commentary: String? = null
    private var createdAt: Long = 0

    /**
     * Adds each user only when not already contained, so repeats in the input collapse. The
     * no-argument constructor leaves id null and createdAt zero.
     */
    constructor(id: String, users: List<User>) : this() {
        this.id = id
        for (user in users){
            if (!this.users.contains(user)){
                this.users.add(user)
            }
        }
        createdAt = System.currentTimeMillis()
    }

    companion object
}
