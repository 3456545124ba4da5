/*
 * Exposes UserSummary.userId as a mutable property reference declared with the same owner, name
 * and signature as UserSummaryPrimaryKey.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryUserIdField : MutablePropertyReference1Impl(UserSummary::class.java, "userId", "getUserId()J", 0){
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).userId
    }

    /**
     * set accepts any Number and widens it with toLong, so an Int 7 stores 7L.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).userId = (value as Number).toLong()
    }
}
