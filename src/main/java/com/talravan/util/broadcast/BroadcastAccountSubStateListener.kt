/*
 * Listens, while its fragment is resumed, for the "ACCOUNT_SUB_STATE_MODIFICATION" broadcast and
 * reacts to it according to the fragment's concrete type. The receiver is built in onStart,
 * registered through BroadcastHelper in onResume and unregistered in onPause, and the lifecycle's
 * start-before-resume order is what makes the lateinit field ready in time. On each broadcast,
 * swipe and user-list fragments drop their user list and the thread list marks its data stale,
 * whatever their visibility. Then, only if the fragment is visible, the matching fragment type
 * runs its post-purchase refresh.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.talravan.helper.BroadcastHelper
import com.talravan.ui.account.AccountFragment
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.news.NewsListFragment
import com.talravan.ui.profile.MyProfileFragment
import com.talravan.ui.swipe.SwipeFragment
import com.talravan.ui.thread.ThreadFragment
import com.talravan.ui.thread.list.ThreadListFragment
import com.talravan.ui.user.userlist.UserListFragment

class BroadcastAccountSubStateListener(val fragment: BaseFragment) : DefaultLifecycleObserver {

    /**
     * A new receiver replaces this one on every onStart; onPause has already unregistered the
     * previous instance by then, so only one is registered at a time.
     */
    private lateinit var mHandleAccountSubStateModification: BroadcastReceiver

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mHandleAccountSubStateModification = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // These steps run even for hidden fragments, so they rebuild from fresh data once
                // shown again.
                when (fragment) {
                    is SwipeFragment -> {
                        fragment.deleteUserList()
                    }
                    is UserListFragment -> {
                        fragment.deleteUserList()
                    }
                    is ThreadListFragment -> {
                        fragment.threadListScreenViewModel.shouldRefreshData = true
                    }
                }
                // Only a visible fragment refreshes at once; fragment types not listed below skip
                // this step.
                if (fragment.isVisible) {
                    when (fragment) {
                        is HomeFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is SwipeFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is UserListFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is NewsListFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is ThreadListFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is ThreadFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is MyProfileFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                        is AccountFragment -> { fragment.refreshAfterSubPurchasedFromContextualShop() }
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The map pairs the receiver with the action string it should receive.
        BroadcastHelper.registerBroadcast(hashMapOf(mHandleAccountSubStateModification to "ACCOUNT_SUB_STATE_MODIFICATION"))
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The same instance registered in onResume is removed here, so no broadcast reaches a
        // paused fragment.
        BroadcastHelper.unregisterBroadcast(mHandleAccountSubStateModification)
    }

}
