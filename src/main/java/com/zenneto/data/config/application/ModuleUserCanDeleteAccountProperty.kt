/*
 * Reads and writes the Boolean flag Application.moduleUserCanDeleteAccount through untyped get and
 * set calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleUserCanDeleteAccountProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleUserCanDeleteAccount", "getModuleUserCanDeleteAccount()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleUserCanDeleteAccount
    }

    /**
     * The receiver must be an Application and the value a non-null Boolean, or a cast fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleUserCanDeleteAccount = value as Boolean
    }
}
