/*
 * Turns app-wide broadcasts into navigation and UI actions on a LoggedActivity, and exists only
 * while that activity is between resume and pause. Each receiver is built in onStart and stored in
 * a lateinit field. onResume hands every receiver, paired with its action name, to
 * BroadcastHelper.registerBroadcast. onPause passes the same six objects to
 * BroadcastHelper.unregisterBroadcast. Because onStart always runs before onResume, the fields are
 * set before registration. A later onStart only replaces receivers that were already unregistered
 * in the preceding onPause.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talravan.extension.BundleExtension.getSerializable
import com.talravan.helper.AppReviewHelper
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.kotlin.Let
import com.talravan.helper.notification.NotificationHelper.InternalNotificationType
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.LoggedActivity
import kotlinx.coroutines.launch

class BroadcastLoggedListener(val activity: LoggedActivity) : DefaultLifecycleObserver {

    lateinit var mHandleNotificationClickReceiver: BroadcastReceiver
    lateinit var mHandleToPictureEdit: BroadcastReceiver
    lateinit var mHandleToPictureGallery: BroadcastReceiver
    lateinit var mHandleToUserList: BroadcastReceiver
    lateinit var mHandleToMagicSearch: BroadcastReceiver
    lateinit var mHandleToAppReview: BroadcastReceiver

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

        // Opens an internal notification by its id. It fetches the notification through
        // loggedViewModel inside activity.lifecycleScope, so the work is cancelled if the activity
        // is destroyed. Nothing happens when the intent has no extras or the lookup returns null.
        mHandleNotificationClickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.extras?.let { bundle ->
                    val notificationId = bundle.getString("NOTIF_ID")

                    activity.lifecycleScope.launch {
                        activity.loggedViewModel.getNotification(notificationId)?.let {
                            // Clears any open bottom sheets first, so the screen that follows is
                            // not hidden behind them.
                            activity.bsdManager?.dismissAllBSD(true)

                            // A redirect takes precedence over the type. Only notifications
                            // without one are routed by type, and a type matching no branch does
                            // nothing.
                            if (it.redirect != null) {
                                activity.checkRedirectionFromPush(it)
                            } else {
                                when (it.type) {
                                    InternalNotificationType.MAIL.type -> {
                                        // The inner it is the notification's user, which shadows
                                        // the notification. With a user, that thread opens with a
                                        // forced refresh; without one, the threads list opens.
                                        it.user?.let {
                                            activity.toThread(it.id, Bundle().apply {
                                                putBoolean("FORCE_REFRESH", true)
                                            })
                                        } ?: activity.toThreads()
                                    }

                                    InternalNotificationType.VISIT.type -> {
                                        activity.toVisits(it.user)
                                    }

                                    InternalNotificationType.CHARM.type -> {
                                        activity.toCharms()
                                    }

                                    InternalNotificationType.SHOP.type -> {
                                        val buySourceValue = BiTrackerHelper.BuySourceValue.INTERNAL_NOTIFICATION

                                        // Maps the product type to a contextual shop, e.g. "subs"
                                        // gives SUB. Any other value, including null, opens the
                                        // general shop. Every route is tagged
                                        // INTERNAL_NOTIFICATION.
                                        when (it.productType) {
                                            "packs" -> activity.openContextualShop(
                                                ContextualShopHelper.ContextualShopType.CHARM,
                                                buySourceValue
                                            )

                                            "subs" -> activity.openContextualShop(
                                                ContextualShopHelper.ContextualShopType.SUB,
                                                buySourceValue
                                            )

                                            "boosts" -> activity.openContextualShop(
                                                ContextualShopHelper.ContextualShopType.BOOST,
                                                buySourceValue
                                            )

                                            else -> activity.toShop(buySourceValue)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        mHandleToPictureEdit = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                activity.toPicturesEdit()
            }
        }

        mHandleToPictureGallery = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A FREEMIUM flag opens the subscription shop instead of the gallery, tagged
                // FREEMIUM_RESTRICTED.
                if (intent.extras?.getBoolean("FREEMIUM") == true) {
                    activity.openContextualShop(
                        ContextualShopHelper.ContextualShopType.SUB,
                        BiTrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED,
                        true
                    )
                } else {
                    // Bundle.getInt yields 0 for a missing key, so the 1 fallback applies only
                    // when the intent has no extras.
                    val position = intent.extras?.getInt("PICTURES_POS") ?: 1
                    // The gallery opens only when an ID is present; without one the broadcast is
                    // dropped.
                    intent.extras?.getString("ID")?.let {
                        activity.toMinorFrag("Minor_Picture_Gallery", Bundle().apply {
                            putInt("PICTURES_POS", position)
                            putString("ID", it)
                        })
                    }
                }
            }
        }

        mHandleToUserList = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // KEY is required. HASHTAG_ID is optional and is passed on as null when absent.
                intent.extras?.getString("KEY")?.let { key ->
                    activity.toUserList(key, intent.extras?.getString("HASHTAG_ID"))
                }
            }
        }

        mHandleToMagicSearch = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val magicSearchQuery = Let(intent.extras) { it.getString("MAGIC_SEARCH_QUERY") }
                val magicSearchSourceValue = Let(intent.extras) { it.getSerializable<BiTrackerHelper.MagicSearchSourceValue>("MAGIC_SEARCH_SOURCE_VALUE") }

                // Navigation happens only when both the query and the typed source value are
                // non-null; otherwise the broadcast is ignored.
                if (magicSearchQuery != null  && magicSearchSourceValue != null) {
                    activity.toMagicSearch(magicSearchQuery, magicSearchSourceValue)
                }
            }
        }

        mHandleToAppReview = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only marks app review as enabled for this activity; the intent's contents are
                // not read.
                AppReviewHelper.setAppReviewEnable(activity)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Each one-entry map pairs a receiver with the action it listens for. The lateinit fields
        // must already be set by onStart, or this access throws.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleNotificationClickReceiver to "CLICK_NOTIFICATION"),
            hashMapOf(mHandleToPictureEdit to "TO_PICTURE_EDIT"),
            hashMapOf(mHandleToPictureGallery to "TO_PICTURE_GALLERY"),
            hashMapOf(mHandleToUserList to "TO_USER_LIST"),
            hashMapOf(mHandleToMagicSearch to "TO_MAGIC_SEARCH"),
            hashMapOf(mHandleToAppReview to "APP_REVIEW"),
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Passes the same instances that were registered in onResume, so nothing stays registered
        // while the activity is paused.
        BroadcastHelper.unregisterBroadcast(
            mHandleNotificationClickReceiver,
            mHandleToPictureEdit,
            mHandleToPictureGallery,
            mHandleToUserList,
            mHandleToMagicSearch,
            mHandleToAppReview
        )
    }
}
