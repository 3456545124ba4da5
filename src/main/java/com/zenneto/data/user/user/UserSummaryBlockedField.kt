/*
 * Exposes UserSummary.isBlocked as a mutable property reference whose getter signature is
 * isBlocked()Z rather than a get-prefixed name.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryBlockedField : MutablePropertyReference1Impl(
    UserSummary::class.java, "isBlocked", "isBlocked()Z", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).isBlocked
    }

    /**
     * The non-null Boolean cast makes null or any other type throw instead of storing false.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).isBlocked = value as Boolean
    }
}
