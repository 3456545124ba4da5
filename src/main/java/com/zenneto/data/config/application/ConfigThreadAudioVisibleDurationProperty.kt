/*
 * Reads and writes the Long Application.configThreadAudioVisibleDuration through untyped get and
 * set calls, for code that works with property references.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigThreadAudioVisibleDurationProperty: MutablePropertyReference1Impl(
    Application::class.java, "configThreadAudioVisibleDuration", "getConfigThreadAudioVisibleDuration()J", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configThreadAudioVisibleDuration
    }

    /**
     * The conversion goes through Number, so Int, Long or Double input is accepted, and 2.5 is
     * truncated to 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configThreadAudioVisibleDuration = (value as Number).toLong()
    }
}
