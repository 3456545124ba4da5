/*
 * Reads and writes the Long Application.configMagicRewardsExpireAt through untyped get and set
 * calls.
 */
package com.zenneto.data.config.application

import kotlin.jvm.internal.MutablePropertyReference1Impl

object ConfigMagicRewardsExpireAtProperty: MutablePropertyReference1Impl(
    Application::class.java, "configMagicRewardsExpireAt", "getConfigMagicRewardsExpireAt()J", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Application).configMagicRewardsExpireAt
    }

    /**
     * Any Number is accepted and converted with toLong, so an Int 5 is stored as 5L and the Double
     * 7.8 as 7.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Application).configMagicRewardsExpireAt = (value as Number).toLong()
    }
}
