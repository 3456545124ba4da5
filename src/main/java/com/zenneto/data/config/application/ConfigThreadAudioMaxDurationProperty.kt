/*
 * Reads and writes the Long Application.configThreadAudioMaxDuration through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigThreadAudioMaxDurationProperty: MutablePropertyReference1Impl(
    Application::class.java, "configThreadAudioMaxDuration", "getConfigThreadAudioMaxDuration()J", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configThreadAudioMaxDuration
    }

    /**
     * Any Number is converted with toLong, so an Int 30 is stored as 30L and a Double 1.9 as 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configThreadAudioMaxDuration = (value as Number).toLong()
    }
}
