/*
 * Holds one shared counting idling resource that Espresso tests can register.
 */
package com.talravan.helper.test.fetcher

import androidx.test.espresso.idling.CountingIdlingResource

object EspressoIdlingResource {

    private const val RESOURCE = "GLOBAL"

    @JvmField
    val mCountingIdlingResource = CountingIdlingResource(RESOURCE)

    fun decrement() {
    }
}
