package com.zenneto.helper.report

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.report.ReportReason
import com.zenneto.data.report.ReportReasonDao
import com.zenneto.data.user.User
import com.zenneto.extension.CallbackStatus
import com.zenneto.extension.getStatus
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.apiCall.ApiCall
import com.zenneto.network.apiCallback.BaseCallback
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.ChoicesBSD
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.base.dialog.CancelableDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ReportHelper {

    /**
     * Reasons come from the local table when it has rows. The server is queried only when the
     * table is empty, and the dialog opens after the table is updated.
     */
    fun reportUser(activity: LoggedActivity, distantUser: User, onFinalizeReport: (Long) -> Unit) {
        // OK: Check if local ReportReason table is already filled.
        ReportReasonDao.getAll().let { it ->
            if (it.isNotEmpty()) { askForReason(activity, distantUser, it) { (onFinalizeReport)(it) } }
            // OK: Else ask server for ReportReason list, filled local table, then ask for reason.
            else {
                ApiCall.getReportReasons(BaseCallback(activity, object : Callback<ApiReturn> {
                    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                        // On success with a null body, null data or an unparsable list, nothing is
                        // saved and no choice sheet appears.
                        when (val status = response.getStatus()) {

                            // OK: Fill local table, then ask for reason in callback.
                            CallbackStatus.SUCCESS -> response.body()?.data?.let { Parser.parseReportReasons(it)?.let { ReportReasonDao.update(it) { askForReason(activity, distantUser, it) { onFinalizeReport(it) } } } }

                            // OK: Show error.
                            CallbackStatus.ERROR -> APIError.showErrorMessage(response)

                            // OK: Log wrong pattern.
                            else -> APIError.logWrongResponseParsing(status)
                        }
                    }

                    // A network failure only shows a message, so no reason can be picked.
                    override fun onFailure(call: Call<ApiReturn>, t: Throwable) = APIError.showFailureMessage(t)
                }))
            }
        }
    }

    @Deprecated(message = "Old method called like that to don't crash everything",
        replaceWith = ReplaceWith("ReportHelper.reportUser"))
    fun reportUserOld(activity: LoggedActivity, user: User, sourceType: String, sourceValue: String, sendActionCallback: (User, String) -> BaseCallback<ApiReturn>) {
        // OK: Check if local ReportReason table is already filled.
        ReportReasonDao.getAll().let { it ->
            if (it.isNotEmpty()) { askForReasonOld(activity, user, it, sourceType, sourceValue, sendActionCallback) }
            // OK: Else ask server for ReportReason list, filled local table, then ask for reason.
            else {
                ApiCall.getReportReasons(BaseCallback(activity, object : Callback<ApiReturn> {
                    override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                        when (val status = response.getStatus()) {

                            // OK: Fill local table, then ask for reason in callback.
                            CallbackStatus.SUCCESS -> response.body()?.data?.let { Parser.parseReportReasons(it)?.let { ReportReasonDao.update(it) { askForReasonOld(activity, user, it, sourceType, sourceValue, sendActionCallback) } } }

                            // OK: Show error.
                            CallbackStatus.ERROR -> APIError.showErrorMessage(response)

                            // OK: Log wrong pattern.
                            else -> APIError.logWrongResponseParsing(status)
                        }
                    }

                    override fun onFailure(call: Call<ApiReturn>, t: Throwable) = APIError.showFailureMessage(t)
                }))
            }
        }
    }

    @Deprecated(message = "Old method called like that to don't crash everything",
        replaceWith = ReplaceWith("ReportHelper.askForReason"))
    /**
     * Sheet labels are reason titles in list order. A duplicate title keeps its first position but
     * runs the later reason's action.
     */
    fun askForReasonOld(activity: LoggedActivity, user: User, reportReasons: List<ReportReason>, sourceType: String, sourceValue: String, sendActionCallback: (User, String) -> BaseCallback<ApiReturn>) {
        // OK: Build report reason name (key = value) in bsd.
        val choices = reportReasons.fold(LinkedHashMap<String, () -> Unit>()) { m, reason -> m.also { it[reason.title] = { CancelableDialog(activity, object: CancelableDialog.OnActionListener{
            // Confirming posts the report at once, with the action callback built for the "REPORT"
            // action.
            override fun onAccepted() = ApiCall.postReportReasonOld(user.id, reason.id, sourceType, sourceValue, sendActionCallback(user, "REPORT"))}, user.userFakeWarning, AumApp.getString(R.string.dialog_confirm))
        } } }

        show(ChoicesBSD(choices = choices), activity)
    }

    /**
     * LinkedHashMap keeps the reasons in list order in the sheet. If two reasons share a title,
     * the later one replaces the earlier one's action, so only one entry shows.
     */
    fun askForReason(activity: LoggedActivity, distantUser: User, reportReasons: List<ReportReason>, onFinalizeReport: (Long) -> Unit) {
        // OK: Build report reason name (key = value) in bsd.
        val choices = reportReasons.fold(LinkedHashMap<String, () -> Unit>()) { m, reason -> m.also { it[reason.title] = { CancelableDialog(activity, object: CancelableDialog.OnActionListener{
            // The report is finalized with the chosen reason's id only after the confirmation
            // dialog is accepted. Cancelling sends nothing.
            override fun onAccepted() = (onFinalizeReport)(reason.id)}, distantUser.userFakeWarning)
        } } }

        show(ChoicesBSD(choices = choices), activity)
    }
}
