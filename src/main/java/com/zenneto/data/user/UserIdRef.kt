/*
 * Lets code read and write User.id through a mutable property reference. The descriptor "getId()J"
 * marks a long.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserIdRef : MutablePropertyReference1Impl(
    User::class.java,
    "id",
    "getId()J",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).id
    }

    /**
     * Any Number is accepted and widened, so an Int 7 is stored as 7L. A null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).id = (value as Number).toLong()
    }
}
