/*
 * Gives a mutable property reference to Session.end, and both get and set cast the receiver to
 * Session.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionEndField : MutablePropertyReference1Impl(Session::class.java, "end", "getEnd()J", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).end
    }

    /**
     * Any Number is accepted and converted with toLong.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).end = (value as Number).toLong()
    }
}
