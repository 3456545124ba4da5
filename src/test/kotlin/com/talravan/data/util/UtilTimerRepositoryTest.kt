/*
 * Checks that UtilTimerRepository stores a cooldown per Timer key in an in-memory
 * TalravanDatabase. update writes the interval, get reads it back as a timer that can report its
 * validity and remaining time, and delete removes the row.
 */
package com.talravan.data.util

import androidx.room.Room
import com.talravan.Constants.Interval
import com.talravan.Constants.Timer
import com.talravan.data.room.TalravanDatabase
import com.talravan.data.util.utilTimer.UtilTimerRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resend-confirmation-mail cooldown, kept in Room through the committed UtilTimerDao_Impl. */
@RunWith(RobolectricTestRunner::class)
class UtilTimerRepositoryTest {
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(), TalravanDatabase::class.java
    ).allowMainThreadQueries().build()
    private val repository = UtilTimerRepository(database.utilTimerDao())

    @After
    fun close() = database.close()

    @Test
    fun cooldownIsStoredRunningAndCleared() = runBlocking {
        repository.update(Timer.RESEND_CONFIRMATION_MAIL, Interval.MINUTES_5)

        val timer = repository.get(Timer.RESEND_CONFIRMATION_MAIL)!!
        assertEquals(Interval.MINUTES_5.milliseconds, timer.interval)
        assertTrue(timer.isTimerValid())
        // Only a few milliseconds pass between update and this read. The remaining time must
        // therefore be positive and no more than the whole MINUTES_5 interval.
        assertTrue(timer.getRemainingMillis() in 1..Interval.MINUTES_5.milliseconds)
        // A key that was never written reads back as null, so keys are stored independently.
        assertNull(repository.get(Timer.ACCOUNT))

        repository.delete(Timer.RESEND_CONFIRMATION_MAIL)
        assertNull(repository.get(Timer.RESEND_CONFIRMATION_MAIL))
    }
}
