/*
 * Lets code read and write Application.configMagicRewardEnabled as a Kotlin mutable property
 * reference. The receiver is cast to Application and the value to Boolean, so other types throw.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigMagicRewardEnabledProperty : MutablePropertyReference1Impl(
    Application::class.java,
    "configMagicRewardEnabled",
    "getConfigMagicRewardEnabled()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configMagicRewardEnabled
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configMagicRewardEnabled = value as Boolean
    }
}
