/*
 * Exposes the Int sex of UserSummary as a mutable property reference whose getter signature is
 * getSex()I.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummarySexField : MutablePropertyReference1Impl(
    UserSummary::class.java, "sex", "getSex()I", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).sex
    }

    /**
     * toInt narrows any Number, and a Long outside the Int range wraps, so 4294967297L stores 1.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).sex = (value as Number).toInt()
    }
}
