/*
 * Listens for three thread-related broadcasts while the activity is resumed and routes each one to
 * the thread screen or the thread list that should react. onStart builds the three receivers.
 * onResume registers them through BroadcastHelper, and onPause unregisters them. Each receiver
 * looks up the fragment by its tag, such as "Thread" plus a user id or "Thread_List". If that
 * fragment is visible, its own view model gets the update; otherwise the update goes to the
 * activity-scoped ThreadDataViewModel or, for new messages, to a notification.
 */
package com.zenneto.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenneto.data.notification.Notification
import com.zenneto.data.notification.NotificationDao
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.ThreadDao
import com.zenneto.data.thread.ThreadDataViewModel
import com.zenneto.data.thread.messages.ThreadMessageDao
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.thread.ThreadFragment
import com.zenneto.ui.thread.list.ThreadListFragment

class BroadcastThreadListener(private val activity: LoggedActivity) : DefaultLifecycleObserver{
    /**
     * Scoped to the activity, so it outlives the fragments and takes updates when no matching
     * thread fragment is visible.
     */
    private val threadDataViewModel: ThreadDataViewModel by activity.viewModels()

    /**
     * Stays null until onStart runs; the lifecycle calls onStart before onResume, so registration
     * sees the built receivers.
     */
    private var mHandleMessageSending: BroadcastReceiver? = null
    private var mHandleThreadMessageReceivedUpdate: BroadcastReceiver? = null
    private var mHandleThreadMessageReadUpdate: BroadcastReceiver? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Receivers are rebuilt on each onStart, after onPause has already unregistered the
        // previous instances.
        mHandleMessageSending = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Updates the sending status of a message draft
                val data = intent.extras
                if (data != null) {
                    val id = data.getLong("MESSAGE_ID")
                    // A missing extras bundle or an unknown draft id makes this receiver do
                    // nothing.
                    ThreadMessageDao.getMessageDraft(id)?.let { messageDraft ->
                        val threadFragment =
                            FragmentHelper.findFragment(activity, "Thread${messageDraft.sendTo}") as ThreadFragment?
                        if (threadFragment != null && threadFragment.isVisible) {
                            // A visible thread fragment for the draft's recipient gets the status
                            // change; otherwise the activity view model does.
                            threadFragment.threadScreenViewModel.threadDataViewModel.updateMessageDraftStatus(
                                messageDraft
                            )
                        } else threadDataViewModel.updateMessageDraftStatus(messageDraft)
                    }
                }
            }
        }


        mHandleThreadMessageReceivedUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A new message was received in a thread
                val threadListFragment =
                    (FragmentHelper.findFragment(activity, "Thread_List") as ThreadListFragment?)

                var threadFragment: Fragment? = null
                var notification: com.zenneto.data.notification.Notification? = null
                // The thread fragment is only looked up when the notification carries a user, so a
                // user-less notification leaves threadFragment null.
                NotificationDao.get(intent.extras?.getString("NOTIF_ID"))?.let {
                    notification = it
                    if(it.user != null)threadFragment = FragmentHelper.findFragment(activity, "Thread${it.user?.id}")
                }

                // The list is marked stale even when it is hidden, so it refreshes on its next
                // display.
                threadListFragment?.threadListScreenViewModel?.shouldRefreshData = true

                (threadFragment as ThreadFragment?)?.threadScreenViewModel?.data?.status =
                    Thread.Companion.ThreadListFilter.NEW.filter
                // A visible list reloads its threads and nothing else happens; the thread row and
                // notification paths below are skipped.
                if (threadListFragment != null && threadListFragment.isVisible) {
                    threadListFragment.threadListScreenViewModel.threadListDataViewModel.getThreads(true)
                } else {

                    // A visible thread screen supplies its in-memory thread; otherwise the thread
                    // is loaded by the notification user's id, which may be null.
                    val thread = if(threadFragment != null && (threadFragment as ThreadFragment).isVisible)(threadFragment as ThreadFragment).threadScreenViewModel.data else ThreadDao.getFromUserId(notification?.user?.id)

                    // The thread is marked NEW and flagged as updated from a notification before
                    // the callback below decides how to surface it.
                    ThreadDao.updateFields(
                        thread,
                        mapOf(
                            Thread::status to Thread.Companion.ThreadListFilter.NEW.filter,
                            Thread::hasNewMessageFromNotification to true
                        )
                    ) {
                        // Visibility is checked again in the callback, since it may have changed
                        // while the update ran.
                        if (threadFragment != null && (threadFragment as ThreadFragment).isVisible) {
                            // Sync messages
                           (threadFragment as ThreadFragment).getMessagesAfterUpdate(true)
                        } else {
                            // display notif
                            NotificationHelper.displayNotification(notification = notification, fromBroadcast = true)
                        }
                    }
                }
            }
        }

        mHandleThreadMessageReadUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Messages of a thread were read
                intent.extras?.getString("NOTIF_ID")?.let {
                    // Nothing happens unless the notification id resolves to a stored notification
                    // with a user id.
                    NotificationDao.get(it)?.user?.id?.let { id ->
                        val threadFragment =
                            FragmentHelper.findFragment(activity, "Thread${id}") as ThreadFragment?

                        if (threadFragment != null && threadFragment.isVisible) {
                            threadFragment.threadScreenViewModel.threadDataViewModel.updateReadMessageStatus(id)
                        } else threadDataViewModel.updateReadMessageStatus(id)
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Registration happens on resume and removal on pause, so broadcasts sent while the
        // activity is paused or stopped are not handled here.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleMessageSending to "THREAD_PENDING_UPDATE"),
            hashMapOf(mHandleThreadMessageReceivedUpdate to "THREAD_MESSAGE_RECEIVED_UPDATE"),
            hashMapOf(mHandleThreadMessageReadUpdate to "THREAD_MESSAGE_READ_UPDATE")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Removes the same three instances that onResume registered.
        BroadcastHelper.unregisterBroadcast(
            mHandleMessageSending,
            mHandleThreadMessageReceivedUpdate,
            mHandleThreadMessageReadUpdate
        )
    }
}
