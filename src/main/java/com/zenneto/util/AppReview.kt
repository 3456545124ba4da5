/*
 * Decides whether to ask the user to rate the app, keeping its state in the "AUM_Preferences"
 * shared preferences. shouldShowAppReviewDialog stores the first launch time and checks the
 * opt-out flag, the enable flag and the payment-module rule. It then asks needShowAppReviewDialog
 * whether enough time has passed. The dialog's buttons write back to the same preferences: rating
 * sets the never-again flag, and postponing stores the time of the last dialog.
 */
package com.zenneto.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.helper.event.LoggerFirebaseHelper

import io.realm.Realm

object AppReview {

    /**
     * While this flag is false or unset, shouldShowAppReviewDialog shows nothing.
     */
    fun setAppReviewEnable(sharedPref: SharedPreferences, isEnabled: Boolean) {
        sharedPref.edit().putBoolean("appreview_enable", isEnabled).apply()
    }

    fun shouldShowAppReviewDialog(activiy: Activity, account: Account?) {
        val sharedPref = activiy.getSharedPreferences("AUM_Preferences", Context.MODE_PRIVATE)

        // Get date of first launch
        val millis = System.currentTimeMillis()
        // The current time is the default, so a result equal to millis marks the first call, and
        // that time is then saved as the first launch.
        val dateFirstLaunch = sharedPref.getLong("appreview_date_first_launch", millis)

        if (dateFirstLaunch == millis) {
            sharedPref.edit().putLong("appreview_date_first_launch", dateFirstLaunch).apply()
        }
        // Stays 0 until the user picks "later", so until then the seven-day condition always
        // holds.
        val dateLastLaunch = sharedPref.getLong("appreview_date_last_dialog", 0L)
        val isNoMoreDialog = sharedPref.getBoolean("appreview_dontshowagain", false)
        val isAppReviewInPayment = sharedPref.getBoolean("appreview_enable", false)
        val restrictionsBelleFilleOnly = false
        if (isNoMoreDialog || !isAppReviewInPayment) {
            // Ne pas montrer si l'utilisateur est déjà allé noter l'application ou si les avis ne sont pas activés
            return
        }
        // If the stored Application record has modulePayment true and an account is given, an
        // account with sex 0 and no active subscription never sees the dialog.
        if (Realm.getDefaultInstance().use { it.where(Application::class.java).findFirst()?.modulePayment } == true && account != null) {

            if (account.sex == 0 && account.subscription?.hasSub != true) {
                return
            }
        }

        val isWaitingReviewDialog = needShowAppReviewDialog(dateFirstLaunch, dateLastLaunch)
        if (isWaitingReviewDialog)
            // "Normal" is only used as the page label in the logged review events.
            showAppReviewDialog(activiy, sharedPref, "Normal")
    }

    fun needShowAppReviewDialog(dateFirstLaunch: Long, dateLastLaunch: Long): Boolean {
        val currentMillis = System.currentTimeMillis()
        // Three days is 259,200,000 ms and seven days is 604,800,000 ms. For example, with a first
        // launch on day 0 and no dialog yet, the result turns true on day 3. After "later" is
        // picked on day 3, it turns true again on day 10.
        val numberOfDaysToFirstReview: Long = 3 * 1000 * 60 * 60 * 24  // 3 days
        val numberOfDaysToLastReview: Long = 7 * 1000 * 60 * 60 * 24  // 7 days
        // Waiting for 3 days since the first launch
        // Waiting for 7 days since the last dialog
        return currentMillis >= dateFirstLaunch + numberOfDaysToFirstReview && currentMillis >= dateLastLaunch + numberOfDaysToLastReview
    }

    private fun showAppReviewDialog(activity: Activity, preferences: SharedPreferences, currentPage: String) {

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.review_dialog_title))
        builder.setMessage(activity.getString(R.string.review_dialog_message))
        // The dialog cannot be cancelled, so it closes only through its two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(activity.getString(R.string.review_yes), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                LoggerFirebaseHelper.sendAppReviewEvent(currentPage, "_Now")
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (e: ActivityNotFoundException) {
                    // No app can open market links on this device.
                }
                // The never-again flag is set even when no app could open the market link.
                preferences.edit().putBoolean("appreview_dontshowagain", true).apply()
                dialog.dismiss()
            }
        })
        builder.setNeutralButton(activity.getString(R.string.review_later), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                LoggerFirebaseHelper.sendAppReviewEvent(currentPage, "_Later")
                preferences.edit().putLong("appreview_date_last_dialog", System.currentTimeMillis()).apply()
                dialog.dismiss()
            }
        })
        val dialog = builder.create()
        dialog.show()
        // This runs after show, so the positive button exists and can be recoloured.
        val color = AumApp.getColor(R.color.pink)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
    }
}
