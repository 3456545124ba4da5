/*
 * Routes three app broadcasts (a pending message's status, a new message arriving, a message being
 * read) into the thread screens and storage of a LoggedActivity. The receivers are built in
 * onStart, handed to BroadcastHelper in onResume and removed in onPause. Each receiver launches a
 * coroutine on the activity's lifecycleScope and finds the matching ThreadFragment by the tag
 * "Thread" plus a user id. When that fragment is visible, the update goes to the fragment's own
 * view model. Otherwise it goes to the activity-scoped ThreadDataViewModel or the repository, and
 * for new messages a notification is shown.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talravan.data.thread.ThreadDataViewModel
import com.talravan.data.thread.ThreadEntity
import com.talravan.data.thread.ThreadRepository
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.FragmentHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.thread.ThreadFragment
import com.talravan.ui.thread.list.ThreadListFragment
import kotlinx.coroutines.launch

class BroadcastThreadListener(val activity: LoggedActivity) : DefaultLifecycleObserver {
    /**
     * These are assigned only in onStart and then read in onResume and onPause. Reading one before
     * onStart has run throws UninitializedPropertyAccessException.
     */
    lateinit var mHandleMessageSending: BroadcastReceiver
    lateinit var mHandleThreadMessageReceivedUpdate: BroadcastReceiver
    lateinit var mHandleThreadMessageReadUpdate: BroadcastReceiver

    val threadRepository by lazy { ThreadRepository.getThreadRepository(activity) }
    /**
     * The viewModels delegate ties this instance to the activity. It is the fallback target when
     * no visible thread fragment exists.
     */
    val threadDataViewModel: ThreadDataViewModel by activity.viewModels()

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // A fresh receiver object is created on every onStart. The onPause unregister must
        // therefore run before a later onStart replaces the reference, or the old instance could
        // no longer be reached to unregister it.
        mHandleMessageSending = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.extras
                if (bundle != null) {
                    // Bundle.getLong returns 0 when the key is absent, so a missing id still
                    // reaches getMessageDraft as 0.
                    val messageId = bundle.getLong("MESSAGE_ID")
                    activity.lifecycleScope.launch {
                        // retrieve message draft
                        val messageDraft = threadRepository.getMessageDraft(messageId)

                        if (messageDraft != null) {
                            // The tag is built from the draft's recipient, so sendTo 42 gives
                            // "Thread42".
                            val threadFragment =
                                FragmentHelper.findFragment(activity, "Thread" + messageDraft.sendTo) as ThreadFragment?

                            // if thread is active, we use thread
                            // if not, we use a separate list
                            if (threadFragment != null && threadFragment.isVisible) {
                                // Updating through the visible fragment's view model lets the open
                                // screen show the new draft status.
                                threadFragment.threadScreenViewModel.threadDataViewModel.updateMessageDraftStatus(
                                    messageDraft
                                )

                            } else {
                                threadDataViewModel.updateMessageDraftStatus(messageDraft)
                            }
                        }
                    }
                }
            }
        }
        mHandleThreadMessageReceivedUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                activity.lifecycleScope.launch {
                    // "Thread_List" is the tag used to find the list fragment.
                    val threadListFragment =
                        FragmentHelper.findFragment(activity, "Thread_List") as ThreadListFragment?
                    var threadFragment: ThreadFragment? = null

                    //retrieve notification depends on data from the server
                    val notification = activity.loggedViewModel.getNotification(intent.extras?.getString("NOTIF_ID"))
                    val userId = notification?.userId
                    if (userId != null) {
                        threadFragment =
                            FragmentHelper.findFragment(
                                activity,
                                "Thread" + userId
                            ) as ThreadFragment?
                    }

                    threadListFragment?.let {
                        // The flag is set even when the list is hidden, so the list reloads its
                        // data later.
                        threadListFragment.threadListScreenViewModel?.shouldRefreshData = true
                    }

                    // force status
                    threadFragment?.let {
                        // The in-memory status is forced to NEW whether or not the fragment is
                        // visible.
                        threadFragment.threadScreenViewModel?.data?.status =
                            ThreadEntity.Companion.ThreadListFilter.NEW.filter
                    }

                    // if thread list is open, add message in this list
                    // else, check if thread is open or not
                    // if thread is open, add message in this thread
                    // else save message in db and display notification
                    if (threadListFragment != null && threadListFragment.isVisible) {
                        // thread list is open
                        threadListFragment.threadListScreenViewModel.threadListDataViewModel.getThreads(
                            true
                        )
                    } else {
                        // An open thread supplies its in-memory data. Otherwise the thread is
                        // loaded from the repository by the notification's user id, which can also
                        // yield null.
                        val thread = if (threadFragment != null && threadFragment.isVisible) {
                            // thread is open
                            threadFragment.threadScreenViewModel.data

                        } else {
                            notification?.userId?.let { threadRepository.getFromUserId(it) }
                        }

                        // thread can be null, the status is only updated for a known thread
                        thread?.let {
                            // This persists the NEW status by thread id. It is reached only when
                            // the thread list is not visible.
                            threadRepository.setStatusWithNewMessageFromNotification(
                                thread.id,
                                status = ThreadEntity.Companion.ThreadListFilter.NEW.filter
                            )
                        }

                        // Visibility is tested again here because this choice is separate from the
                        // data-source choice above. A visible thread reloads its messages;
                        // otherwise a notification is displayed, even when notification is null.
                        if (threadFragment != null && threadFragment.isVisible) {
                            threadFragment.getMessagesAfterUpdate(true)
                        } else {
                            NotificationHelper.displayNotification(
                                entity = notification,
                                fromServer = true
                            )
                        }
                    }
                }
            }
        }

        // This receiver does nothing unless both the extras and NOTIF_ID are present and the
        // notification has a userId.
        mHandleThreadMessageReadUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bundle = intent.extras
                if (bundle != null) {
                    val notificationId = bundle.getString("NOTIF_ID")

                    notificationId?.let {
                        activity.lifecycleScope.launch {
                            val notification = activity.loggedViewModel.getNotification(notificationId)
                            notification?.userId?.let { userId ->
                                val threadFragment =
                                    FragmentHelper.findFragment(activity, "Thread" + userId) as ThreadFragment?

                                // if thread is open, update in this fragment
                                // else, do it directly in db
                                if (threadFragment != null && threadFragment.isVisible) {
                                    // Marks messages from this distant user as read through the
                                    // open thread's view model so its screen updates.
                                    threadFragment.threadScreenViewModel.threadDataViewModel.updateReadMessageStatus(
                                        distantUserId = userId
                                    )
                                } else {
                                    // This is the fallback when the thread is not visible; it uses
                                    // the activity-scoped view model.
                                    threadDataViewModel.updateReadMessageStatus(
                                        distantUserId = userId
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)

        // Each single-entry map pairs one receiver with the action string it listens for.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleMessageSending to "THREAD_PENDING_UPDATE"),
            hashMapOf(mHandleThreadMessageReceivedUpdate to "THREAD_MESSAGE_RECEIVED_UPDATE"),
            hashMapOf(mHandleThreadMessageReadUpdate to "THREAD_MESSAGE_READ_UPDATE")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)

        // The same three receiver instances registered in onResume are removed, so no broadcast is
        // handled while the activity is paused.
        BroadcastHelper.unregisterBroadcast(
            mHandleMessageSending, mHandleThreadMessageReceivedUpdate, mHandleThreadMessageReadUpdate)
    }
}
