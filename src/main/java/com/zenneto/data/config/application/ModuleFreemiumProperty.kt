/*
 * Reads and writes the Boolean flag Application.moduleFreemium through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleFreemiumProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleFreemium", "getModuleFreemium()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleFreemium
    }

    /**
     * The receiver must be an Application and the value a non-null Boolean, or a cast fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleFreemium = value as Boolean
    }
}
