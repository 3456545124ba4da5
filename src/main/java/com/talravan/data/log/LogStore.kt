/*
 * Keeps the dev logs as an immutable list in a state flow, so every add or clear emits a new list
 * to collectors.
 */
package com.talravan.data.log

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * In-memory dev logs of the process, newest first. Filled by the API debug interceptor and the
 * tracking helper, read by the dev log screen.
 */
object LogStore {
    /**
     * Only this object writes the flow; readers get the read-only logs view.
     */
    private val _logs = MutableStateFlow<List<AppLog>>(emptyList())
    val logs: StateFlow<List<AppLog>> = _logs.asStateFlow()

    fun addLog(log: AppLog) {
        // update retries if another thread changed the list meanwhile, so adds from the
        // interceptor and the tracking helper that happen together both land. The new entry goes
        // in front, which keeps the newest first.
        _logs.update { listOf(log) + it }
    }

    fun clear() {
        // Replaces the list at once, so collectors receive an empty list.
        _logs.value = emptyList()
    }
}
