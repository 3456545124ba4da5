/*
 * Reads and writes the Long userId of a UserSummary through a mutable property reference, with the
 * same name and signature that UserSummaryUserIdField uses.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryPrimaryKey : MutablePropertyReference1Impl(
    UserSummary::class.java, "userId", "getUserId()J", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).userId
    }

    /**
     * Any Number is widened with toLong, so an Int 42 stores 42L.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).userId = (value as Number).toLong()
    }
}
