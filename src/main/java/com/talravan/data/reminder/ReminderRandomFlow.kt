/*
 * Emits a single random Int in 0 until maxChance; maxChance must be positive.
 */
package com.talravan.data.reminder

import java.util.Random

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReminderRandomFlow(private val maxChance: Int) {
    fun create(): Flow<Int> = flow {
        emit(Random().nextInt(maxChance))
    }
}
