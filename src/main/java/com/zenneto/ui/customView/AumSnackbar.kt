/*
 * Builds a long-duration Snackbar that shows the given text through an inflated notification
 * layout on a translucent background, raised by a bottom margin. Tapping it broadcasts a click
 * action carrying the notification id, when there is one, and then dismisses it. Null or empty
 * text yields null, so callers must handle getting no snackbar.
 */
package com.zenneto.ui.customView

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.Notification
import com.google.android.material.snackbar.Snackbar

object AumSnackbar {

    fun make(parentView: View, context: Context, text: String?, notification: Notification?, bottomMargin: Int): Snackbar? {
        if (text.isNullOrEmpty()) {
            return null
        }

        // The built-in message is left empty because the text is shown by the inflated layout
        // added below.
        val snackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_LONG)

        val snackBarView = snackbar.view as Snackbar.SnackbarLayout
        snackBarView.setBackgroundColor(AumApp.getColor(R.color.translucent))

        val view = LayoutInflater.from(context).inflate(R.layout.notification, null)
        view.findViewById<TextView>(R.id.text).text = text
        // The forward indicator appears whenever a notification is passed, even one whose id is -1
        // and so broadcasts nothing.
        view.findViewById<View>(R.id.forward).visibility = if (notification != null) View.VISIBLE else View.GONE

        snackBarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An id of -1 sends no broadcast, but the tap still dismisses the snackbar.
                if (notification != null && notification.id != -1) {
                    val intent = Intent(context.packageName + ".CLICK_NOTIFICATION")
                    intent.putExtra("EXTRA_NOTIF_ID", notification.id)
                    context.sendBroadcast(intent)
                }

                snackbar.dismiss()
            }
        })

        snackBarView.addView(view)

        val layoutParams = snackBarView.layoutParams as FrameLayout.LayoutParams
        // Only the bottom margin is set; left, top and right margins become zero.
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        snackBarView.layoutParams = layoutParams

        return snackbar
    }
}
