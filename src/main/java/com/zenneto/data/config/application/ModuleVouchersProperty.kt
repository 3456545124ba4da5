/*
 * Reads and writes the Boolean flag Application.moduleVouchers through untyped get and set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleVouchersProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleVouchers", "getModuleVouchers()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleVouchers
    }

    /**
     * A null or non-Boolean value fails the cast before the flag is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleVouchers = value as Boolean
    }
}
