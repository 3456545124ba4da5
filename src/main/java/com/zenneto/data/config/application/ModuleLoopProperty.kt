/*
 * Reads and writes the Boolean flag Application.moduleLoop through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleLoopProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleLoop", "getModuleLoop()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleLoop
    }

    /**
     * A null or non-Boolean value fails the cast before the flag is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleLoop = value as Boolean
    }
}
