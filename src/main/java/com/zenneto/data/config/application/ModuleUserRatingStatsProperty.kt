/*
 * Reads and writes the Boolean flag Application.moduleUserRatingStats through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ModuleUserRatingStatsProperty: MutablePropertyReference1Impl(
    Application::class.java, "moduleUserRatingStats", "getModuleUserRatingStats()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).moduleUserRatingStats
    }

    /**
     * Only a non-null Boolean is accepted, and null or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).moduleUserRatingStats = value as Boolean
    }
}
