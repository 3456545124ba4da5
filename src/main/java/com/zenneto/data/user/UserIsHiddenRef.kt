/*
 * Lets code read and write User.isHidden through a mutable property reference. The getter
 * descriptor "isHidden()Z" has no get prefix.
 */
package com.zenneto.data.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

object UserIsHiddenRef : MutablePropertyReference1Impl(
    User::class.java,
    "isHidden",
    "isHidden()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).isHidden
    }

    /**
     * Casting fails if value is null or not a Boolean.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).isHidden = value as Boolean
    }
}
