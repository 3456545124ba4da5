/*
 * Reads and writes the Boolean flag Application.modulePayment through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModulePaymentProperty: MutablePropertyReference1Impl(
    Application::class.java, "modulePayment", "getModulePayment()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).modulePayment
    }

    /**
     * A null or non-Boolean value fails the cast, leaving the flag unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).modulePayment = value as Boolean
    }
}
