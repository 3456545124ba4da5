/*
 * Acts as a mutable property reference to Session.endLaunch, described by its getter signature
 * getEndLaunch()J.
 */
package com.zenneto.data.util.session

import kotlin.jvm.internal.MutablePropertyReference1Impl

object SessionEndLaunchField : MutablePropertyReference1Impl(Session::class.java, "endLaunch", "getEndLaunch()J", 0) {
    @Suppress("UNCHECKED_CAST")
    override fun get(receiver: Any?): Any {
        return (receiver as Session).endLaunch
    }

    /**
     * set converts any Number with toLong, so an Int value such as 5 is stored as 5L.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Session).endLaunch = (value as Number).toLong()
    }
}
