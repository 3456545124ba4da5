/*
 * Reads and writes the Boolean flag Application.moduleMutualAgreement through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleMutualAgreementProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleMutualAgreement", "getModuleMutualAgreement()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleMutualAgreement
    }

    /**
     * The receiver must be an Application and the value a non-null Boolean, or a cast fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleMutualAgreement = value as Boolean
    }
}
