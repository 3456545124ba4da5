/*
 * Reads and writes the Boolean flag Application.moduleThreadAudio through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleThreadAudioProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleThreadAudio", "getModuleThreadAudio()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleThreadAudio
    }

    /**
     * Only a non-null Boolean passes the cast, and anything else fails before the write.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleThreadAudio = value as Boolean
    }
}
