/*
 * Exposes one process-wide Espresso counting idling resource named GLOBAL, published as a Java
 * static field through JvmField.
 */
package com.zenneto.helper.test.fetcher

import androidx.test.espresso.idling.CountingIdlingResource

object EspressoIdlingResource {

    @JvmField
    val mCountingIdlingResource = CountingIdlingResource("GLOBAL")

    fun decrement() {}
}
