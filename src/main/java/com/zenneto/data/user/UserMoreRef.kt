/*
 * Lets code read and write User.more through a mutable property reference. Its descriptor says the
 * getter returns a UserMore object.
 */
package com.zenneto.data.user

import com.zenneto.data.user.user.UserMore
import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserMoreRef : MutablePropertyReference1Impl(
    User::class.java,
    "more",
    "getMore()Lcom/zenneto/data/user/user/UserMore;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).more
    }

    /**
     * Null is allowed by the nullable cast, but any other type throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).more = value as UserMore?
    }
}
