/*
 * Fetches report reasons over the network by handing the ApiService call to
 * BaseSuspendCallback.getResponse, which produces the value this method returns.
 */
package com.talravan.data.report

import javax.inject.Inject
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.network.services.ApiService

class ReportReasonDataSource @Inject constructor(
    private val apiService: ApiService,
    private val callback: BaseSuspendCallback
) {
    suspend fun getReportReasons() = callback.getResponse { apiService.getReportReasons() }
}
