/*
 * Reads and writes the Boolean flag Application.moduleBoost through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleBoostProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleBoost", "getModuleBoost()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleBoost
    }

    /**
     * A null value or a non-Boolean such as the String "true" fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleBoost = value as Boolean
    }
}
