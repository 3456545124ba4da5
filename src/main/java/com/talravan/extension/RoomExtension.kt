package com.talravan.extension

import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Runs a Room read and returns defaultValue on any failure, after logging it.
 */
suspend fun <T> safeRoomRead(defaultValue: T, operation: suspend () -> T): T {
    return try {
        operation()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logDbError(e)
        defaultValue
    }
}

suspend fun safeRoomWrite(operation: suspend () -> Unit) {
    try {
        operation()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logDbError(e)
    }
}

/**
 * Errors end the upstream flow; the default is emitted once as its final value.
 */
fun <T : Any?> Flow<T>.safeRoom(defaultValue: T): Flow<T> =
    catch { error -> logDbError(error); emit(defaultValue) }

fun logDbError(error: Throwable) {
    // Names the failure after the first com.talravan.data frame, e.g. "UserDao$Impl.load" gives
    // "UserDao.load", else "Room".
    val source = error.stackTrace
        .firstOrNull { it.className.startsWith("com.talravan.data") }
        ?.let { "${it.className.substringAfterLast('.').substringBefore('$')}.${it.methodName}" }
        ?: "Room"
    FirebaseCrashlyticsHelper.logError(
        DebugFeature.ROOM,
        source,
        error as? Exception ?: Exception(error)
    )
}
