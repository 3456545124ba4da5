package com.talravan.helper.tracking.bi

import com.talravan.data.ResultState
import com.talravan.data.tracking.BiEventDataSource
import com.talravan.helper.DebugFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
    Example

    category=service_screen
    action=view
    memberId=1234578

*/

object BiHelper {

    /**
     * One data source is shared by all calls to postEvent.
     */
    val dataSource = BiEventDataSource()

    fun postEvent(memberId: String, category: String, action: String) {
        // Each call starts a new scope that nothing keeps or cancels, so the caller never waits
        // and never sees a failure.
        CoroutineScope(Dispatchers.IO).launch {
            val result = dataSource.sendBiEvent(memberId, category, action)
            if (result.status != ResultState.Status.SUCCESS) {
                // Failures are only logged for debug and never retried.
                DebugFeature.BI.debug(message = "BI event failed: category: $category action: $action")
            }
        }
    }
}
