package com.zenneto.ui.fragment.logged.secondary

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.data.realmAum.user.User
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm
import retrofit2.Response

/**
 * Merges API messages into the stored thread for the current user, creating the thread from
 * response metadata when none is stored.
 */
internal class SaveThreadTransaction(private val listener: ThreadResponseCallback, private val messages: ArrayList<ThreadMessage>, private val response: Response<ApiReturn>) : Realm.Transaction {
    override fun execute(realm: Realm) {

        var thread = listener.fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", listener.fragment.idUser).findFirst()

        // Thread exist? add current messages to response list
        if (thread != null && thread.messages.size > 0) {
            // Stored messages go first, so the merge below skips them by id; only unseen ids are
            // appended.
            messages.addAll(0, thread.messages.toList())
        }

        //  Get thread data from API
        if (thread == null) {
            // Does API return user data?
            if (response.body()?.meta?.thread?.user?.basic != null) {
                // Create thread
                thread = Thread(true).apply {
                    // A thread is only created when the response carries basic user data;
                    // otherwise thread stays null and later steps do nothing.
                    user = User.fromBasic(response.body()?.meta?.thread?.user?.basic)
                    status = response.body()?.meta?.thread?.status
                }
            }
        }

        // Add messages which not exist in thread
        var newMessage = false
        // Quadratic id check; a duplicate id within the response itself is added twice.
        for (m in messages) {
            var exist = false
            for (m2 in thread?.messages.orEmpty()) {
                if (m.id == m2.id) exist = true
            }
            if (!exist) {
                thread?.messages?.add(m)
                newMessage = true
            }
        }

        // Set next url unless notifying a new message
        if (!listener.fragment.mNotifyNewMessage) thread?.nextUrl = response.body()?.next

        // Clear notify if nothing new
        if (listener.fragment.mNotifyNewMessage && !newMessage) listener.fragment.mNotifyNewMessage = false

        // Change status
        if (thread?.status == "new") {
            // Opening a new thread marks it read and lowers the stored unread count by one; the
            // count is not clamped at zero.
            thread.status = "read"
            listener.fragment.sharedPref.edit().putInt("Pref_Threads_New", listener.fragment.sharedPref.getInt("Pref_Threads_New", 0) - 1).apply()
        }

        // Change remote status
        if (response.body()?.meta?.thread != null) {
            // The adapter is updated inside the transaction so the indicator matches what is
            // saved.
            thread?.remoteStatus = response.body()?.meta?.thread?.remoteStatus
            if (listener.fragment.mAdapterThread != null) listener.fragment.mAdapterThread?.setRemoteStatus(thread?.remoteStatus)
        }

        // Save thread
        RealmUtils.copyToRealmOrUpdate(realm, thread)

        // Init layout if not done yet
        if (!listener.fragment.mInitLayout) listener.fragment.initLayout()
    }
}
