/*
 * Routes navigation broadcasts to screens of a LoggedActivity, with the same lifecycle pattern as
 * the other listeners: receivers are created in onStart, registered with their action names in
 * onResume and unregistered in onPause. Most receivers read one or two extras and call a single
 * navigation method on the activity, and a broadcast that lacks its required extra is dropped. The
 * notification-click receiver does the most work: it loads a stored notification by id and picks a
 * destination from its redirect, type and product type.
 */
package com.zenneto.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenneto.data.notification.NotificationDao
import com.zenneto.data.user.hashtag.HashtagDao
import com.zenneto.helper.AppReviewHelper
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity

class BroadcastLoggedListener(val activity: LoggedActivity): DefaultLifecycleObserver {

    private var mHandleNotificationClickReceiver: BroadcastReceiver? = null
    private var mHandleToPictureEdit: BroadcastReceiver? = null
    private var mHandleToPictureGallery: BroadcastReceiver? = null
    private var mHandleToUserList: BroadcastReceiver? = null
    private var mHandleToMagicSearch: BroadcastReceiver? = null
    private var mHandleToAppReview: BroadcastReceiver? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mHandleNotificationClickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.extras?.getString("NOTIF_ID")?.let {
                    // An id with no stored notification ends here; for a notification that is
                    // found, all BSDs are dismissed before any routing.
                    NotificationDao.get(it)?.let { notification ->
                        activity.bsdManager?.dismissAllBSD(true)
                        // Branches are tried in order, so a notification with a redirect goes
                        // through checkRedirectionFromPush whatever its type. A type that matches
                        // no branch leaves only the dismissal.
                        when {
                            notification.redirect != null -> {
                                activity.checkRedirectionFromPush(notification)
                            }
                            notification.type == NotificationHelper.InternalNotificationType.MAIL.type || notification.type == NotificationHelper.InternalNotificationType.AUTHORIZE.type -> {
                                // MAIL and AUTHORIZE notifications open their user's thread with
                                // FORCE_REFRESH set, or the thread list when the notification has
                                // no user.
                                notification.user?.let {
                                    val bundle = Bundle()
                                    bundle.putBoolean("FORCE_REFRESH", true)
                                    activity.toThread(it.id, bundle)
                                } ?: run {
                                    activity.toThreads()
                                }
                            }
                            notification.type == NotificationHelper.InternalNotificationType.VISIT.type -> {
                                // The user is passed as it is, even when null.
                                activity.toVisits(notification.user)
                            }
                            notification.type == NotificationHelper.InternalNotificationType.CHARM.type -> {
                                activity.toCharms()
                            }
                            notification.type == NotificationHelper.InternalNotificationType.SHOP.type -> {
                                // Every shop destination records INTERNAL_NOTIFICATION as the
                                // purchase source.
                                val contextualHelper = TrackerHelper.BuySourceValue.INTERNAL_NOTIFICATION
                                // productType picks the shop: packs opens the CHARM contextual
                                // shop, boosts opens BOOST, subs opens SUB, and any other value
                                // opens the full shop.
                                when (notification.productType) {
                                    "packs" -> activity.openContextualShop(ContextualShopHelper.ContextualShopType.CHARM, contextualHelper)
                                    "boosts" -> activity.openContextualShop(ContextualShopHelper.ContextualShopType.BOOST, contextualHelper)
                                    "subs" -> activity.openContextualShop(ContextualShopHelper.ContextualShopType.SUB, contextualHelper)
                                    else -> activity.toShop(contextualHelper) }
                            }
                        }
                    }
                }
            }
        }

        mHandleToPictureEdit = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Needs no extras; every broadcast opens picture editing.
                activity.toPicturesEdit()
            }
        }

        mHandleToPictureGallery = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A FREEMIUM flag of true takes precedence and opens the SUB shop with a
                // FREEMIUM_RESTRICTED source instead of the gallery.
                if(intent.extras?.getBoolean("FREEMIUM") == true) {
                    activity.openContextualShop(ContextualShopHelper.ContextualShopType.SUB, TrackerHelper.BuySourceValue.FREEMIUM_RESTRICTED, true)
                }
                else {
                    // The fallback of 1 only applies when the intent has no extras at all.
                    // Bundle.getInt returns 0 for a missing key, so extras without PICTURES_POS
                    // give position 0.
                    val position: Int = intent.extras?.getInt("PICTURES_POS") ?: 1
                    // No gallery opens without an ID; position and id are repacked under the same
                    // keys for Minor_Picture_Gallery.
                    intent.extras?.getString("ID")?.let { id ->
                        val bundle = Bundle()
                        bundle.putInt("PICTURES_POS", position)
                        bundle.putString("ID", id)
                        activity.toMinorFrag("Minor_Picture_Gallery", bundle)
                    }
                }
            }
        }

        mHandleToUserList = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // KEY is required, while HASHTAG_ID is optional; its lookup result is passed along
                // with the key.
                intent.extras?.getString("KEY")?.let {
                    activity.toUserList(it, HashtagDao.get(intent.extras?.getString("HASHTAG_ID")))
                }
            }
        }

        mHandleToMagicSearch = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a QUERY string starts the magic search.
                intent.extras?.getString("QUERY")?.let {
                    activity.toMagicSearch(it)
                }
            }
        }

        mHandleToAppReview = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Carries no payload and only hands the activity to AppReviewHelper.
                AppReviewHelper.setAppReviewEnable(activity)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A receiver only gets intents for the one action it is paired with, so these names must
        // match the actions the senders broadcast.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleNotificationClickReceiver to "CLICK_NOTIFICATION"),
            hashMapOf(mHandleToPictureEdit to "TO_PICTURE_EDIT"),
            hashMapOf(mHandleToPictureGallery to "TO_PICTURE_GALLERY"),
            hashMapOf(mHandleToUserList to "TO_USER_LIST"),
            hashMapOf(mHandleToMagicSearch to "TO_MAGIC_SEARCH"),
            hashMapOf(mHandleToAppReview to "APP_REVIEW")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Mirrors onResume with the same six receivers.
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
