/*
 * Reads and writes the Boolean flag Application.moduleUserRating through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleUserRatingProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleUserRating", "getModuleUserRating()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleUserRating
    }

    /**
     * A null value or a non-Boolean such as "yes" fails the cast, leaving the flag unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleUserRating = value as Boolean
    }
}
