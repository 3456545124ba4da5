/*
 * Emits one random value from zero up to, but excluding, the receiver, which must be positive.
 */
package com.zenneto.data.reminder

import java.util.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Int.randomChance(): Flow<Int> = flow {
    val random = Random().nextInt(this@randomChance)
    emit(random)
}
