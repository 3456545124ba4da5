/*
 * Holds the terms HTML with its Last-Modified value, decides whether the user may refuse the
 * terms, and shows them in a WebViewDialog. Refusal is allowed within a month of the last change
 * or for a subscribed account. showTerms uses that answer both to label the second button and to
 * decide whether cancelling starts sign-out.
 */
package com.zenneto.data.legalTerms

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.helper.TimestampHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.dialog.WebViewDialog
import java.util.Calendar
import java.util.Date

class LegalTerms(
    var html: String? = null,
    var lastModified: String? = null
) {

    companion object {

        /**
         * Every listener path ends in onDialogDismiss, so callers can clean up in one place
         * whichever action the user takes.
         */
        fun showTerms(
            activity: LoggedActivity,
            legalTerms: LegalTerms,
            onLegalTermsAcceptation: () -> Unit,
            onDialogDismiss: () -> Unit
        ) {
            WebViewDialog(activity,
                legalTerms.html,
                null,
                listener = object : WebViewDialog.OnActionListener {
                    override fun onAccepted() {
                        onLegalTermsAcceptation()
                        onDialogDismiss()
                    }

                    override fun onCancel() {
                        if (!legalTerms.canDeclineLegalTerms())
                            activity.actionBeforeSignOut()
                        onDialogDismiss()
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        onDialogDismiss()
                    }
                },
                secondButtonText = AumApp.getString(
                    if (legalTerms.canDeclineLegalTerms()) R.string.dialog_cancel
                    else R.string.logout
                )
            )
        }
    }

    /**
     * A missing or unparsable lastModified gives false. Otherwise the result stays true until one
     * calendar month later, so terms modified on day 10 stay avoidable until day 10 of the next
     * month.
     */
    fun canAvoidLegalTerms(): Boolean {
        TimestampHelper.getDateFormatFromApi(lastModified ?: "")?.let { lastModifiedDate ->
            val now = Date()
            val cal = Calendar.getInstance()
            cal.time = lastModifiedDate
            cal.add(Calendar.MONTH, 1)
            return now.before(cal.time)
        }
        return false
    }

    fun canDeclineLegalTerms() =
        canAvoidLegalTerms() || AccountDao.get()?.subscription?.hasSub == true
}
