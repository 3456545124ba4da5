/*
 * Turns a JSON thread payload into a Realm thread object. Gson fills the id and the nested
 * attributes and relationships blocks, and fromJson then copies those nested values into the flat
 * stored fields. The user is resolved through ParserUser. Last, fromJson looks up a stored thread
 * with the same id and merges its state into the new object before returning it.
 */
package com.zenneto.data.realmAum.thread

import com.zenneto.data.model.api.ApiReturnObject
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.user.User
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Thread() : RealmObject() {

    var id: Long = 0
        private set

    @Ignore
    private var attributes: Attributes? = null
    @Ignore
    private var relationships: RelationShips? = null

    var title: String? = null

    var status: String? = null

    var remoteStatus: String? = null

    var timestamp: Long = 0

    /**
     * Only the secondary constructor sets this in the code shown; a Gson-built thread keeps false
     * unless the JSON holds a "local" key.
     */
    private var local: Boolean = false

    var user: User? = null

    var messages: RealmList<ThreadMessage> = RealmList()
        private set

    var nextUrl: String? = null

    constructor(local: Boolean) : this() {
        this.local = local
    }

    /**
     * Mirrors the JSON "attributes" object, so "remote_status" maps to remoteStatus through
     * SerializedName.
     */
    private inner class Attributes {

        var title: String? = null
            private set

        var status: String? = null
            private set

        @SerializedName("remote_status")
        var remoteStatus: String? = null
            private set

        var timestamp: Long = 0
            private set

    }

    private inner class RelationShips {

        var user: ApiReturnObject? = null
            private set
    }

    companion object {
        fun fromJson(json: String): Thread {

            val gson = Gson()
            val threadComing: Thread = gson.fromJson(json, Thread::class.java)
            threadComing.title = threadComing.attributes?.title
            threadComing.status = threadComing.attributes?.status
            threadComing.remoteStatus = threadComing.attributes?.remoteStatus
            // A missing attributes block gives a timestamp of 0 rather than failing.
            threadComing.timestamp = threadComing.attributes?.timestamp ?: 0
            threadComing.user = ParserUser.parseUser(threadComing.relationships?.user?.data)

            // use closes this Realm instance once the lookup block ends.
            val realm = Realm.getDefaultInstance()

            // keep the messages and paging url already stored for this thread
            realm.use { realm ->
                val threadRealm = realm.where(Thread::class.java).equalTo("id", threadComing.id).findFirst()
                // With no stored thread for this id, messages stays empty and nextUrl keeps
                // whatever Gson parsed.
                if (threadRealm != null) {
                    if (threadRealm.messages.size > 0) {
                        threadComing.messages.addAll(threadRealm.messages)
                    }
                    threadComing.nextUrl = threadRealm.nextUrl
                }
            }

            return threadComing
        }
    }
}
