/*
 * Supplies a mutable property reference to the Long field Session.start.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionStartField : MutablePropertyReference1Impl(Session::class.java, "start", "getStart()J", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).start
    }

    /**
     * Any Number is accepted, and toLong stores a Double such as 1.9 as 1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).start = (value as Number).toLong()
    }
}
