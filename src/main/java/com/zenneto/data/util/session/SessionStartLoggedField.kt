/*
 * Provides a mutable property reference to Session.startLogged whose get and set work directly on
 * a receiver cast to Session.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionStartLoggedField : MutablePropertyReference1Impl(Session::class.java, "startLogged", "getStartLogged()J", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).startLogged
    }

    /**
     * A value that is not a Number throws ClassCastException before anything is written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).startLogged = (value as Number).toLong()
    }
}
