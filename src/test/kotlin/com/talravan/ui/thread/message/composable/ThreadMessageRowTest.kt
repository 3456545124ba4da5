/*
 * Checks the view type picked for a conversation row holding a lone "charm_accepted" message. The
 * message is wrapped in a row view model backed by a DownloadRepository over the generated Room
 * database's thread message DAO.
 */
package com.talravan.ui.thread.message.composable

import com.talravan.data.download.DownloadRepository
import com.talravan.data.room.TalravanDatabase_Impl
import com.talravan.domain.thread.ThreadMessage
import com.talravan.ui.thread.message.ThreadMessageScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The row kinds of a conversation's messages. */
@RunWith(RobolectricTestRunner::class)
class ThreadMessageRowTest {
    @Test
    fun matchMessageAloneIsDrawnAsARobotRow() {
        // Only typeMessage and content are set. Every other field keeps the ThreadMessage
        // defaults.
        val match = ThreadMessage().apply { typeMessage = "charm_accepted"; content = "It's a match!" }
        // The list holds just this message, so index 0 is read with no other row before or after
        // it.
        val rows = listOf(ThreadMessageScreenViewModel(DownloadRepository(TalravanDatabase_Impl().threadMessageDao()), match))
        assertEquals(6, getTypeView(getItemViewType(false, rows, 0))) // ROBOT_OTHER
    }
}
