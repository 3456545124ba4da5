/*
 * Lets code read and write User.summary through a mutable property reference. Its descriptor says
 * the getter returns a UserSummary object.
 */
package com.zenneto.data.user

import com.zenneto.data.user.user.UserSummary
import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserSummaryRef : MutablePropertyReference1Impl(
    User::class.java,
    "summary",
    "getSummary()Lcom/zenneto/data/user/user/UserSummary;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).summary
    }

    /**
     * The cast to UserSummary? accepts null, but any other type throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).summary = value as UserSummary?
    }
}
