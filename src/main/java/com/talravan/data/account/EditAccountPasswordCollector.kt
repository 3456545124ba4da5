package com.talravan.data.account

import com.talravan.data.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * A stateless singleton, shared by every password change.
 */
object EditAccountPasswordCollector : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        // The result of the re-authentication is ignored
    }
}
