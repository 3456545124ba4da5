/*
 * Lets a user report another user: reason titles become bottom-sheet choices, and picking one
 * creates a dialog with the other user's warning text.
 */
package com.talravan.helper.report

import com.talravan.data.report.ReportReasonEntity
import com.talravan.data.user.UserEntity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.base.bsd.ChoicesBSD
import com.talravan.ui.base.bsd.show
import com.talravan.ui.base.dialog.CancelableDialog

object ReportHelper {

    /**
     * The LinkedHashMap keeps the list's order, and a repeated title keeps only the later reason.
     */
    fun askForReason(activity: LoggedActivity, distantUser: UserEntity, reportReasons: List<ReportReasonEntity>, onCancel: () -> Unit, onFinalizeReport: (String) -> Unit) {
        // Build report reason name (key = value) in bsd.
        val choices = reportReasons.fold(LinkedHashMap<String?, () -> Unit>()) { m, reason -> m.also { it[reason.title] = { CancelableDialog(activity, object: CancelableDialog.OnActionListener{
            // Accepting passes the reason id, not its title; cancel and dismiss both run onCancel.
            override fun onAccepted() = (onFinalizeReport)(reason.id)
            override fun onCancel() = onCancel()
            override fun onDismiss() = onCancel()
        }, distantUser.getUserFakeWarning())
        } } }

        ChoicesBSD(choices = choices, onCancelAction = onCancel).show(activity)
    }
}
