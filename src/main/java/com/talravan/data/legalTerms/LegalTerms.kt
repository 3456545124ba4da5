/*
 * Holds the terms HTML with its Last-Modified value and decides whether the user may set the terms
 * aside, then shows them in a WebViewDialog. canAvoidLegalTerms depends only on that date.
 * canDeclineLegalTerms also accepts a cached account with hasSub set. showTerms uses that answer
 * for both the cancel label and the cancel action, and every dialog outcome ends in
 * onDialogDismiss.
 */
package com.talravan.data.legalTerms

import com.talravan.App
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.helper.TimestampHelper
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.dialog.WebViewDialog
import java.util.Calendar
import java.util.Date

class LegalTerms(
    val html: String?,
    private var lastModified: String?
) {

    fun canAvoidLegalTerms(): Boolean {
        // A null lastModified is parsed as an empty string, and an unparsed date returns false.
        // Example: a date of 10 March gives a limit of 10 April, so 5 April returns true and 12
        // April returns false.
        val argDate = TimestampHelper.getDateFormatFromApi(lastModified ?: "")
        if (argDate != null) {
            val today = Date()
            val argC = Calendar.getInstance()
            argC.time = argDate
            argC.add(Calendar.MONTH, 1)
            if (today.before(argC.time)) {
                return true
            }
        }
        return false
    }

    fun canDeclineLegalTerms(): Boolean {
        return canAvoidLegalTerms() || AccountCache.get()?.subscription?.hasSub == true
    }

    companion object {
        fun showTerms(activity: LoggedActivity, terms: LegalTerms, onLegalTermsAcceptation: () -> Unit, onDialogDismiss: () -> Unit) {
            WebViewDialog(
                activity = activity,
                html = terms.html,
                url = null,
                cancelButtonText = App.getString(if (terms.canDeclineLegalTerms()) R.string.dialog_cancel else R.string.logout),
                listener = object : WebViewDialog.OnActionListener {
                    override fun onAccepted() {
                        onLegalTermsAcceptation()
                        onDialogDismiss()
                    }

                    override fun onCancel() {
                        // Cancel calls actionBeforeSignOut only when declining is not allowed,
                        // which matches the logout label chosen above.
                        if (!terms.canDeclineLegalTerms())
                            activity.actionBeforeSignOut()
                        onDialogDismiss()
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        onDialogDismiss()
                    }
                }
            )
        }
    }
}
