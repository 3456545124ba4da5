package com.talravan.helper.tracking.bi

import com.talravan.App
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.util.session.SessionEntity
import com.talravan.di.BiEntryPoint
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
    val dataSource = BiEntryPoint.biEventDataSource(App.context)

    /**
     * Where a boost was launched from; type is the event action.
     */
    enum class BoostActionOrigin(val type: String) {
        BOOST_CLICK("boost_click"),
        BOOST_RELAUNCH("boost_relaunch"),
    }

    fun postEvent(memberId: String?, category: String, action: String) {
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

    /**
     * Without an account given, the cached account is the member.
     */
    fun logBoostEvent(origin: BoostActionOrigin, account: AccountEntity? = null) {
        postEvent((account ?: AccountCache.get())?.id, "boost", origin.type)
    }

    /**
     * One event per ended session: its length and the seconds spent signed out (LAUNCH) and
     * signed in (LOGGED), in seconds, then the last screen seen. A signed-out session has no
     * member.
     */
    fun logSession(memberId: String?, session: SessionEntity) {
        val launch = session.sessionMisc[SessionEntity.Type.LAUNCH.name] ?: 0
        val logged = session.sessionMisc[SessionEntity.Type.LOGGED.name] ?: 0
        val duration = (session.end - session.start) / 1000
        postEvent(memberId, "session", "duration=$duration;launch=$launch;logged=$logged;screen=${session.endScreen}")
    }
}
