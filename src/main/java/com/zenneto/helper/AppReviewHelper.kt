/*
 * Decides when to ask for an app review and handles the answer. setAppReviewEnable checks
 * eligibility, stores the current time and shows AppReviewQuestionDialog five seconds later, with
 * this object as its listener. A yes starts the in-app review flow, falls back to the store page
 * on failure, and turns off further prompts. A no offers a support link when one is stored. All
 * timing and opt-out state lives in shared preferences.
 */
package com.zenneto.helper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.firebase.FirebaseEventHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.dialog.AppReviewQuestionDialog
import com.zenneto.ui.base.dialog.MultipleChoiceDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppReviewHelper : AppReviewQuestionDialog.OnActionListener {
    fun setAppReviewEnable(activity: LoggedActivity) {
        if (shouldShowAppReviewDialog()) {
            val currentTimeMillis = System.currentTimeMillis()
            CoroutineScope(Dispatchers.Main).launch {
                delay(5000)
                AppReviewQuestionDialog(activity, this@AppReviewHelper)
            }
            // The timestamp is written when the dialog is scheduled, not when it opens, so the
            // 7-day gap counts from this call.
            SharedPreferencesHelper.get().edit().putLong(Constants.Preference.APPREVIEW_LAST_DIALOG.key, currentTimeMillis).apply()
        }
    }

    fun shouldShowAppReviewDialog(): Boolean {
        val account = AccountDao.get()
        val installTimestamp = SharedPreferencesHelper.get().getLong(Constants.Preference.APPREVIEW_FIRST_LAUNCH.key, -1)
        val lastDialogTimestamp = SharedPreferencesHelper.get().getLong(Constants.Preference.APPREVIEW_LAST_DIALOG.key, -1)
        val dontShowAgain = SharedPreferencesHelper.get().getBoolean(Constants.Preference.APPREVIEW_DONTSHOWAGAIN.key, false)

        // A null account makes both checks false, so the payment exclusion below applies only to a
        // loaded account whose sex is 0 and whose subscription flag is not true.
        val userIsMale = account?.sex == 0
        val userHasSubscription = account?.subscription?.hasSub == true
        val userCanAccessModule = ApplicationDao.isModulePaymentEnable()

        // A stored opt-out wins over everything. Otherwise, when the payment module is enabled,
        // such an account is never prompted, and all other accounts fall through to the time
        // check.
        return if (dontShowAgain) {
            false
        } else if (userCanAccessModule && userIsMale && !userHasSubscription) {
            false
        } else {
            needShowAppReviewDialog(installTimestamp, lastDialogTimestamp)
        }
    }

    // Shown at least 3 days after first launch and 7 days after the previous dialog
    fun needShowAppReviewDialog(installTimestamp: Long, lastDialogTimestamp: Long): Boolean {
        // Without a recorded first launch no prompt is possible. A missing last dialog (-1) gives
        // showNewDialog = 604,799,999 ms after the epoch, long past, so only the 3-day rule
        // applies. For example, an install at T allows the first prompt at T + 259,200,000 ms.
        if (installTimestamp == -1L) return false
        val currentTimeMillis = System.currentTimeMillis()
        val timeoutInstall = installTimestamp + 3 * 24 * 3600 * 1000
        val showNewDialog = lastDialogTimestamp + 7 * 24 * 3600 * 1000
        val timeoutOk = currentTimeMillis >= timeoutInstall && currentTimeMillis >= showNewDialog
        return timeoutOk
    }

    override fun onAppReviewQuestionYes(activity: LoggedActivity) {
        FirebaseEventHelper.sendLog("rating", "yes")
        showInAppReview(activity)
    }

    override fun onAppReviewQuestionNo(activity: LoggedActivity) {
        FirebaseEventHelper.sendLog("rating", "no")
        // The first button label is null when no FORM_CONTACT_OPINION link with a URL is stored.
        // Its click handler opens the URL only when one is present, while the second button and
        // dismiss do nothing.
        val faqLink = FaqLinkDao.get(FaqLink.Companion.FaqLinkId.FORM_CONTACT_OPINION.id)
        val firstButton = if (faqLink?.url != null) AumApp.getString(R.string.support_contact) else null
        val secondButton = AumApp.getString(R.string.dialog_later)
        MultipleChoiceDialog(activity, R.string.appreview_redirect_to_support, firstButton, secondButton, false, object : MultipleChoiceDialog.OnActionListener {
            override fun onFirstButtonClick() {
                FirebaseEventHelper.sendLog("rating", "support")
                faqLink?.url?.let { url ->
                    activity.globalScreenViewModel.onClickOnFAQ(url)
                }
            }

            override fun onSecondButtonClick() {
            }

            override fun onDismiss() {
            }
        })
    }

    fun showInAppReview(activity: LoggedActivity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // A failure either in requesting the review info or in launching the flow ends in
        // redirectToPlayStore. A completed launch is only logged.
        request.addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewFlow = manager.launchReviewFlow(activity, task.result)
                reviewFlow.addOnCompleteListener(OnCompleteListener { _ ->
                    FirebaseEventHelper.sendLog("rating", "shown_inappreview")
                }).addOnFailureListener(OnFailureListener {
                    redirectToPlayStore(activity)
                })
            } else {
                redirectToPlayStore(activity)
            }
        }).addOnFailureListener(OnFailureListener {
            redirectToPlayStore(activity)
        })
        // This is set right after the request starts, not in a callback, so the question is never
        // asked again whatever the flow's outcome.
        SharedPreferencesHelper.get().edit().putBoolean(Constants.Preference.APPREVIEW_DONTSHOWAGAIN.key, true).apply()
    }

    fun redirectToPlayStore(activity: LoggedActivity) {
        try {
            // The market URI addresses this app by its own package name. If nothing can handle it,
            // the exception is swallowed and nothing opens.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open the store page.
        }
    }
}
