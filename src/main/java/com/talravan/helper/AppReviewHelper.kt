/*
 * Decides whether to ask the user for an app review and runs the resulting flow.
 * setAppReviewEnable checks preferences and the account, schedules the question dialog and records
 * the time. onAppReviewQuestionYes tries the Play in-app review and falls back to the store page.
 * onAppReviewQuestionNo offers the support contact. A completed in-app review flow sets the flag
 * that blocks later prompts.
 */
package com.talravan.helper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.faq.FaqLinkEntity.Companion.FaqLinkId
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.helper.tracking.firebase.FirebaseEventHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.AppReviewQuestionDialog
import com.talravan.ui.base.dialog.MultipleChoiceDialog
import com.talravan.ui.base.dialog.show
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

object AppReviewHelper {

	fun setAppReviewEnable(activity: LoggedActivity) {
		if (shouldShowAppReviewDialog()) {
			activity.lifecycleScope.launch {
				delay(5000L.milliseconds)
				AppReviewQuestionDialog().show(activity)
			}
			// Written when the dialog is scheduled, not shown, so a lifecycle ending within the
			// 5-second delay cancels the dialog yet still starts the one-week wait.
			SharedPreferencesHelper.get().edit {
				putLong(Constants.Preference.APPREVIEW_LAST_DIALOG.key, System.currentTimeMillis())
			}
		}
	}

	private fun shouldShowAppReviewDialog(): Boolean {
		val user = AccountCache.get()
		val appReviewFirstLaunch = SharedPreferencesHelper.get().getLong(Constants.Preference.APPREVIEW_FIRST_LAUNCH.key, -1)
		val appReviewLastDialog = SharedPreferencesHelper.get().getLong(Constants.Preference.APPREVIEW_LAST_DIALOG.key, -1)
		val dontShowAgain = SharedPreferencesHelper.get().getBoolean(Constants.Preference.APPREVIEW_DONTSHOWAGAIN.key, false)

		// dontShowAgain wins; otherwise timing is checked only when payment is disabled for this
		// user or the user has a subscription, and anyone else is never asked.
		return when {
			dontShowAgain -> false
			(ApplicationCache.isModulePaymentEnabled(user).not() || user?.subscription?.hasSub == true) -> needShowAppReviewDialog(appReviewFirstLaunch, appReviewLastDialog)
			else -> false
		}
	}

	/*
		Don't show if less than 3 days after install app or less than 1 week after last questionning
	 */
	private fun needShowAppReviewDialog(firstLaunch: Long, lastDialog: Long): Boolean {
		// -1 means no first-launch time is stored. With no earlier dialog, lastDialog is -1 and
		// the weekly test becomes now >= 604,799,999 ms, which any current clock passes, so only
		// install age matters.
		if (firstLaunch == -1L) return false
		val timeNowMs = System.currentTimeMillis()

		return if (timeNowMs < firstLaunch + 259_200_000L) false
		else (timeNowMs >= lastDialog + 604_800_000L)
	}

	fun onAppReviewQuestionYes(activity: LoggedActivity) {
		FirebaseEventHelper.sendLog("rating", "yes")
		showInAppReview(activity)
	}

	fun onAppReviewQuestionNo(activity: LoggedActivity) {
		FirebaseEventHelper.sendLog("rating", "no")
		val dialog = MultipleChoiceDialog.newInstance(
			MultipleChoiceDialog.Content(R.string.appreview_redirect_to_support, App.getString(R.string.support_contact), App.getString(R.string.dialog_later), false),
			object : MultipleChoiceDialog.OnActionListener {
				// Only this button acts; Later and dismiss leave dontShowAgain unset, so the
				// question can return after a week.
				override fun onFirstButtonClick() {
					FirebaseEventHelper.sendLog("rating", "support")
					activity.globalViewModel.onFaqClick(FaqLinkId.FORM_CONTACT_OPINION)
				}

				override fun onSecondButtonClick() {

				}

				override fun onDismiss() {

				}
			}
		)
		dialog.show(activity)
	}

	private fun showInAppReview(activity: LoggedActivity) {
		val manager = ReviewManagerFactory.create(activity)
		manager.requestReviewFlow()
			.addOnCompleteListener { task ->
				if (task.isSuccessful) {
					manager.launchReviewFlow(activity, task.result)
						.addOnCompleteListener {
							// addOnCompleteListener fires on success and failure alike, so
							// dontShowAgain is set even when the failure listener also redirects.
							FirebaseEventHelper.sendLog("rating", "shown_inappreview")
							SharedPreferencesHelper.get().edit {
								putBoolean(Constants.Preference.APPREVIEW_DONTSHOWAGAIN.key, true)
							}
						}
						.addOnFailureListener { redirectToPlayStore(activity, "manager.launchReviewFlow fail") }
				} else redirectToPlayStore(activity, "manager.requestReviewFlow task fail")
			}
			.addOnFailureListener { redirectToPlayStore(activity, "manager.requestReviewFlow fail") }
	}

	private fun redirectToPlayStore(activity: LoggedActivity, warning: String) {
		try {
			// The error is logged to Crashlytics whether or not the store page opened.
			activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
		} catch (e: ActivityNotFoundException) {
			// No app on the device can open the store page.
		}
		FirebaseCrashlyticsHelper.logError(DebugFeature.APP_REVIEW, this.toString(), Exception("showInAppReview: $warning"))
	}
}
