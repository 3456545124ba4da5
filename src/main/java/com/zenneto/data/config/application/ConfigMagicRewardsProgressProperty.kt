/*
 * Reads and writes the Float Application.configMagicRewardsProgress through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigMagicRewardsProgressProperty: MutablePropertyReference1Impl(
    Application::class.java, "configMagicRewardsProgress", "getConfigMagicRewardsProgress()F", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configMagicRewardsProgress
    }

    /**
     * Any Number is converted with toFloat, so a Double such as 0.1 is rounded to the nearest
     * Float; null fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configMagicRewardsProgress = (value as Number).toFloat()
    }
}
