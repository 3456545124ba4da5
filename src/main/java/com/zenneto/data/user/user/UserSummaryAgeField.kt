/*
 * Exposes UserSummary.age as a mutable property reference: get returns it boxed and set writes it,
 * and both cast the receiver, so a non-UserSummary throws.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryAgeField : MutablePropertyReference1Impl(
    UserSummary::class.java, "age", "getAge()I", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).age
    }

    /**
     * Any Number is narrowed with toInt, so 30L stores 30.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).age = (value as Number).toInt()
    }
}
