/*
 * Serves as a mutable property reference to Session.startLaunch, identified by name and by its
 * getter signature getStartLaunch()J.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionStartLaunchField : MutablePropertyReference1Impl(Session::class.java, "startLaunch", "getStartLaunch()J", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).startLaunch
    }

    /**
     * set converts the value through Number.toLong, so both Int and Long inputs work.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).startLaunch = (value as Number).toLong()
    }
}
