/*
 * Builds a snackbar whose visible content is a Compose view instead of the default text, then
 * decides where it sits on screen. make turns away empty messages, constructSnackbar picks a
 * parent view, fills it with SnackbarComposable and wires the tap and dismiss callbacks, and
 * setExternalAnchorView then sets or clears the anchor on that same Snackbar. Neither step calls
 * show, so the caller receives a fully configured snackbar and must show it.
 */
package com.talravan.ui.base.customView

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talravan.R
import com.talravan.domain.notification.Notification
import com.talravan.extension.ResourceExtension
import com.talravan.extension.clickableWithoutRipple
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.FragmentHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.TalravanActivity
import com.talravan.ui.compose.composable.common.SnackbarComposable
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.thread.ThreadFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Talravan Snackbar made from scratch
 * - custom positionning over BSD
 * - uses an external anchorView for positionning
 */
object SnackbarCustom {


    // ----------------------------------
    // region CREATION
    /** Show message with custom snackbar */
    fun make(activity: TalravanActivity, view: View, message: String?, notification: Notification?, onDismissed: () -> Unit): Snackbar? {

        // A null or empty message returns null before anything is built; a message of only spaces
        // is not empty and still produces a snackbar.
        if (message != null && message.isNotEmpty()) {

            val snack = constructSnackbar(activity, view, message, notification, onDismissed)
            // The anchor is applied after construction because it is looked up inside the same
            // view passed to make, not inside the snackbar's parent.
            val finalSnack = setExternalAnchorView(snack, activity, view)

            return finalSnack
        }

        return null
    }


    fun constructSnackbar(activity: TalravanActivity, view: View, message: String, notification: Notification?, onDismissed: () -> Unit): Snackbar {

        // Each entry of bsdQueue is mapped to its view and the first non-null view wins, so a
        // queue whose entries all return null falls back to the content root.
        val availableBSD = activity.bsdManager?.bsdQueue?.map { it.getView() }?.firstOrNull { it != null }
        val containerView = availableBSD ?: activity.findViewById<View>(android.R.id.content)!!

        // long messages stay visible for 10 seconds
        val duration = if (message.length < 50) Snackbar.LENGTH_LONG else 10000
        // The snackbar text stays empty because the ComposeView added below draws the message; a
        // 49-character message gets LENGTH_LONG, while one of 50 or more characters stays for
        // 10000 ms.
        val snackbar = Snackbar.make(containerView, "", duration)
        val snackbarLayout = snackbar.view

        snackbarLayout.isClickable = true
        // Zero padding plus a translucent background leave only the composable's own appearance
        // visible.
        snackbarLayout.setPadding(0, 0, 0, 0)
        snackbarLayout.setBackgroundColor(ResourceExtension.getColor(R.color.translucent, containerView.context))

        //listeners
        val onClick = {
            notification?.let { BroadcastHelper.throwBroadcast("CLICK_NOTIFICATION", hashMapOf("NOTIF_ID" to it.id)) }
            snackbar.dismiss()
        }

        // The picture is set only when the notification reports a large icon; otherwise it is null
        // even if the user has a cover.
        val imageUrl = if (notification != null && notification.hasLargeIcon()) notification.user?.getCoverSmall() else null
        // takeIf keeps the pseudo only when it is non-blank, so a null or "  " pseudo gives no
        // highlight.
        val title = notification?.user?.summary?.pseudo.takeIf { it?.isNotBlank() == true }
        // A missing notification or user counts as not hidden.
        val isProfileHidden = notification?.user?.isHidden == true

        // view.context here still refers to the parameter; the new val shadows that parameter for
        // the rest of the method.
        val view = ComposeView(view.context).apply {
            setContent {
                TalravanTheme {
                    SnackbarComposable(
                            modifier =
                            Modifier.clickableWithoutRipple {
                                // A tap sends the CLICK_NOTIFICATION broadcast with the
                                // notification id when there is a notification, and then always
                                // dismisses the snackbar.
                                onClick()
                            }.padding(
                                    bottom = TalravanTheme.dimen.medium
                            ),
                            picture = imageUrl,
                            text = message,
                            highlight = title,
                            locked = isProfileHidden
                    )
                }
            }
        }

        (snackbarLayout as Snackbar.SnackbarLayout).addView(view)
        // The high elevation draws the snackbar above sibling views that have lower elevation.
        ViewCompat.setElevation(snackbarLayout, 100f)

        //callbacks
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                // Every dismissal is forwarded whatever its event, so swipe, timeout and an
                // explicit dismiss all call onDismissed.
                onDismissed()
            }
        })

        return snackbar
    }
    // endregion


    // ----------------------------------
    // region POSITION
    /** Create anchorView with defined positions */
    fun setExternalAnchorView(snackbar: Snackbar, activity: TalravanActivity, view: View): Snackbar {

        //get anchor view
        var anchorView: View? = null
        // A null manager or a null queue counts as empty here.
        val notEmptyBSD = activity.bsdManager?.bsdQueue?.isNotEmpty() == true

        // While any entry is queued, the anchor stays null and the snackbar uses its parent's
        // default placement.
        if (notEmptyBSD) {
            //no anchor while a bsd is shown
        } else {
            val firstVisibleFragment = FragmentHelper.getFirstVisibleFragment(activity)
            // A visible ThreadFragment uses its own anchor id and gets no inset shift.
            if (firstVisibleFragment is ThreadFragment) {
                //thread anchor if thread view is visible
                anchorView = view.findViewById<View>(R.id.snackbar_position_thread)
            } else {
                //default position
                anchorView = view.findViewById<View>(R.id.snackbar_position)

                //if anchor set, shift it above the system bars
                if (anchorView != null) {

                    //system bars inset is compensated outside logged activities
                    if (activity !is LoggedActivity) {
                        // When the root insets are unavailable, the bottom inset falls back to 0
                        // and the anchor is not moved.
                        val insets = ViewCompat.getRootWindowInsets(view)
                        val systemBarsInsets = insets?.getInsets(WindowInsetsCompat.Type.systemBars())
                        val bottomBarHeight = systemBarsInsets?.bottom ?: 0

                        // With a 48 px bottom system bar, translationY becomes -48 and lifts the
                        // anchor 48 px; the translation stays on the anchor view after this
                        // snackbar is gone.
                        anchorView.translationY = -bottomBarHeight.toFloat()
                    }
                }
            }
        }

        //set anchorView
        snackbar.anchorView = anchorView

        // A null anchor, whether from an open entry or a missing id, clears any anchor set
        // earlier.
        return snackbar
    }
    // endregion


}
